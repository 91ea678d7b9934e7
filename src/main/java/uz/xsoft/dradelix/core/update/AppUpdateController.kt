/*
 * Declares the update engine contract: callers observe progress through a state flow and drive it
 * with check, install, busy-reason and install-on-exit calls.
 */
package uz.xsoft.dradelix.core.update

import kotlinx.coroutines.flow.StateFlow

/**
 * Update engine API. UI faqat shundan foydalanadi ([state]/[checkNow]/[installNow]/[setBusyReason]...).
 */
interface AppUpdateController {
    val state: StateFlow<AppUpdateUiState>

    fun checkNow()
    fun installNow()

    /** Busy sababini o'rnating yoki bo'shating (null). */
    fun setBusyReason(reason: String?)

    /** Ilova yopilganda o'rnatish bayrog'i. */
    fun setInstallOnExit(enabled: Boolean)
}
