/*
 * Builds the top bar's back button, whose click launches the back helper in the given scope.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uz.xsoft.dradelix.core.navigation.AppNavigator

/**
 * Navigation icon of the top bar: navigates back when clicked.
 */
@Composable
internal fun WalkieTalkieBackButton(
	navigator: AppNavigator,
	scope: CoroutineScope,
	icon: @Composable () -> Unit,
) {
	// Keyed on scope and navigator, so the same lambda is reused until either of them changes.
	val onClick = remember(scope, navigator) {
		{
			scope.launch {
				navigateBack(navigator)
			}
			// Makes the lambda return Unit, as onClick expects, instead of the launched Job.
			Unit
		}
	}
	IconButton(onClick = onClick, content = icon)
}
