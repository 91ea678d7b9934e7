/*
 * Sets pendingOn to false only when enabled is true and leaves it untouched otherwise; the
 * receiver scope is unused.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Drops a pending switch-on request once the feature reports it is enabled.
 */
internal suspend fun CoroutineScope.clearPendingOnWhenEnabled(
	enabled: Boolean,
	pendingOn: MutableState<Boolean>,
) {
	if (enabled) pendingOn.value = false
}
