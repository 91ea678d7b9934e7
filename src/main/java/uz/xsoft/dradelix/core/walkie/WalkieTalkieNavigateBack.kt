/*
 * Moves the navigator back one screen; the top bar's navigation icon launches it on click.
 */
package uz.xsoft.dradelix.core.walkie

import kotlinx.coroutines.CoroutineScope
import uz.xsoft.dradelix.core.navigation.AppNavigator

internal suspend fun CoroutineScope.navigateBack(navigator: AppNavigator) {
	navigator.back()
}
