/*
 * While it stays in composition, this collects screen-open requests from the platform layer and
 * navigates to the walkie-talkie screen as single-top, but only while the feature is allowed.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.koinInject
import uz.xsoft.dradelix.core.navigation.AppNavigator

@Composable
fun WalkieTalkieHostEffect() {
    val navigator = koinInject<AppNavigator>()
    LaunchedEffect(navigator) {
        WalkieTalkiePlatform.openScreenRequests.collect {
            if (WalkieTalkieFeature.canOperate()) {
                navigator.navigateToSingleTop(WalkieTalkieFeature.screen("", "", ""))
            }
        }
    }
}
