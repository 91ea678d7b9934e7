/*
 * Suspending helper that moves the navigator back one screen; its receiver scope is unused.
 */
package uz.xsoft.dradelix.core.walkie

import kotlinx.coroutines.CoroutineScope
import uz.xsoft.dradelix.core.navigation.AppNavigator

internal suspend fun CoroutineScope.walkieTalkieScreenContent3_1_1(navigator: AppNavigator) {
	navigator.back()
}
