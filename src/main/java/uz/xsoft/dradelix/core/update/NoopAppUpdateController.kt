/*
 * Implements AppUpdateController with no behaviour: state stays at a default AppUpdateUiState, and
 * every command returns immediately without any effect.
 */
package uz.xsoft.dradelix.core.update

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object NoopAppUpdateController : AppUpdateController {
    override val state: StateFlow<AppUpdateUiState> = MutableStateFlow(AppUpdateUiState())
    override fun checkNow() = Unit
    override fun installNow() = Unit
    override fun setInstallOnExit(enabled: Boolean) = Unit
    override fun setBusyReason(reason: String?) = Unit
}
