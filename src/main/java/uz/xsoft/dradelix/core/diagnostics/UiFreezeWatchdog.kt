/*
 * Pings the AWT event thread on a timer. When a ping has not run within the threshold the freeze
 * callback gets the time waited so far, once per freeze; when the late ping finally runs the
 * recovered callback gets the whole stall.
 */
package uz.xsoft.dradelix.core.diagnostics

import java.awt.EventQueue
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class UiFreezeWatchdog(
    private val onFreeze: (Long) -> Unit,
    private val onRecovered: (Long) -> Unit,
    private val thresholdMs: Long = 5_000L,
    private val periodMs: Long = 1_000L,
) {
    private var timer: Timer? = null
    @Volatile private var pingSentAt = 0L
    @Volatile private var pending = false
    @Volatile private var frozen = false

    fun start() {
        if (timer != null) return
        timer = fixedRateTimer("DradeLix-UiFreezeWatchdog", daemon = true, period = periodMs) { tick() }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun tick() {
        val now = System.currentTimeMillis()
        if (!pending) {
            pending = true
            pingSentAt = now
            EventQueue.invokeLater {
                val waited = System.currentTimeMillis() - pingSentAt
                pending = false
                if (frozen) {
                    frozen = false
                    onRecovered(waited)
                }
            }
        } else if (!frozen && now - pingSentAt >= thresholdMs) {
            frozen = true
            onFreeze(now - pingSentAt)
        }
    }
}
