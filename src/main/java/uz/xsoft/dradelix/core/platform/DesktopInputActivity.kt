/*
 * Tracks when the user last touched the keyboard or mouse. install registers a global AWT
 * listener, and each matching event calls touch, which writes the current time into lastInputAt
 * for any thread to read.
 */
package uz.xsoft.dradelix.core.platform

/**
 * So'nggi klaviatura/sichqoncha hodisasi vaqti.
 */
object DesktopInputActivity {
    /**
     * Starts at the time the object is first initialized, so idle time before any input counts
     * from that moment.
     */
    @Volatile
    var lastInputAt: Long = System.currentTimeMillis()
        private set

    @Volatile
    private var installed = false

    fun touch() {
        lastInputAt = System.currentTimeMillis()
    }

    /**
     * Global AWT listener o'rnatadi (bir marta): sichqoncha bosish/harakat/g'ildirak
     * va klaviatura hodisalari. Xato bo'lsa e'tiborsiz qoldiriladi.
     */
    fun install() {
        if (installed) return
        // The flag is set before the attempt, so a failed registration is never retried.
        installed = true
        runCatching {
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(
                {
                    touch()
                },
                java.awt.AWTEvent.MOUSE_EVENT_MASK or
                    java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK or
                    java.awt.AWTEvent.MOUSE_WHEEL_EVENT_MASK or
                    java.awt.AWTEvent.KEY_EVENT_MASK,
            )
        }
    }
}
