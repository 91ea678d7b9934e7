/*
 * Turns foreground and idle reports into START and PAUSE events for the dispatch callback, and
 * drops any event that repeats the previous one. update and close both go through emit, and only
 * START makes isActive true.
 */
package uz.xsoft.dradelix.core.platform

class UsageForegroundGate(
    private val dispatch: (AppLifecycleEvent) -> Unit,
) {
    private var last: AppLifecycleEvent? = null

    fun isActive(): Boolean = last == AppLifecycleEvent.START

    /** @param idle ekran ustida bo‘lsa ham, foydalanuvchi harakati yo‘q bo‘lgan davr. */
    fun update(foreground: Boolean, idle: Boolean = false) {
        // Being on screen but idle counts as PAUSE, so START needs foreground true and idle false.
        val next = if (foreground && !idle) {
            AppLifecycleEvent.START
        } else {
            AppLifecycleEvent.PAUSE
        }
        emit(next)
    }

    fun close() {
        emit(AppLifecycleEvent.PAUSE)
    }

    /** Takroriy hodisa va hali START bo‘lmagan holatdagi PAUSE yuborilmaydi. */
    private fun emit(event: AppLifecycleEvent) {
        if (event == last) return
        // A PAUSE before any START is dropped, so a gate that is closed or sent to the background
        // first dispatches nothing. For example, update(false) then update(true) sends only START.
        if (event == AppLifecycleEvent.PAUSE && last == null) return
        last = event
        dispatch(event)
    }

    companion object {
        const val UNFOCUS_DEBOUNCE_MS = 3_000L
        const val IDLE_TIMEOUT_MS = 300_000L
        const val IDLE_CHECK_MS = 15_000L
    }
}
