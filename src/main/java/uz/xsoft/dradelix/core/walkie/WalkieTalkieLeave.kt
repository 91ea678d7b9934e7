/*
 * Suspending helper that moves the navigator back one screen; its receiver scope is unused.
 */
package uz.xsoft.dradelix.core.walkie

import kotlinx.coroutines.CoroutineScope
import uz.xsoft.dradelix.core.navigation.AppNavigator

internal suspend fun CoroutineScope.leaveWalkieTalkie(navigator: AppNavigator) {
	navigator.back()
}
