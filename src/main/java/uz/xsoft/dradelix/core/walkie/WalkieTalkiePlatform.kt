/*
 * Exposes walkie state and screen-open requests on desktop but never starts a service, so
 * enabled stays false. start only stores the session with an error message, stop resets the
 * state, and the remaining controls do nothing.
 */
package uz.xsoft.dradelix.core.walkie

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/** Desktop: ratsiya yo‘q — faqat Android telefonlarda ishlaydi. */
object WalkieTalkiePlatform {
    private val stateMut = MutableStateFlow(WalkieUiState(enabled = false))
    val state: StateFlow<WalkieUiState> = stateMut.asStateFlow()

    /**
     * One buffer slot lets tryEmit hold a single pending request for a slow collector; with no
     * collector, or with the slot full, the request is dropped.
     */
    private val openMut = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val openScreenRequests: SharedFlow<Unit> = openMut.asSharedFlow()

    fun start(session: WalkieTalkieSession) {
        if (!WalkieTalkieFeature.canOperate()) return
        stateMut.value = stateMut.value.copy(
            errorMessage = "Ratsiya faqat Android telefonlarda ishlaydi.",
            session = session,
        )
    }

    fun stop() {
        stateMut.value = WalkieUiState(enabled = false)
    }

    fun restoreIfNeeded() {}

    fun setPtt(pressed: Boolean) {}

    fun openOverlaySettings() {}

    fun refreshPermissions() {}

    fun requestOpenScreen() {
        openMut.tryEmit(Unit)
    }
}
