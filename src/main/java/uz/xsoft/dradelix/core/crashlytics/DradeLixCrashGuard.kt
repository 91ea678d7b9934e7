/*
 * Gates two kinds of crash report so a caller reports only when the matching should-record method
 * returns true. Each method flips its own flag on its first call, and the two flags do not affect
 * each other.
 */
package uz.xsoft.dradelix.core.crashlytics

/**
 * Session-scoped dedupe guard for high-volume crashlytics signals
 * (`BringIntoViewRequester` IllegalStateException and ANR-manual). The first call returns
 * true; later calls in the same process return false.
 *
 * State lives in this process-wide object and is only reset by [resetForTests] or process death.
 */
internal object DradeLixCrashGuard {

    @Volatile var bringIntoViewRecorded: Boolean = false
        private set
    @Volatile var anrRecorded: Boolean = false
        private set

    fun shouldRecordBringIntoView(): Boolean {
        // The flag is set before true is returned, so every later call sees it and returns false.
        if (bringIntoViewRecorded) return false
        bringIntoViewRecorded = true
        return true
    }

    fun shouldRecordAnr(): Boolean {
        if (anrRecorded) return false
        anrRecorded = true
        return true
    }

    /** Test-only hook to reset state between test cases. */
    fun resetForTests() {
        bringIntoViewRecorded = false
        anrRecorded = false
    }
}
