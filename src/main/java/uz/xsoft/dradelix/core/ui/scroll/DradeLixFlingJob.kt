/*
 * Single slot for the in-flight fling coroutine; after an interrupt the slot is empty, so a second
 * interrupt only raises the counter.
 */
package uz.xsoft.dradelix.core.ui.scroll

import kotlinx.coroutines.Job

/** Holds the running fling job; [interrupt] cancels it and bumps [generation]. */
internal class DradeLixFlingJob {
    var job: Job? = null
    var generation: Int = 0

    fun interrupt() {
        generation++
        job?.cancel()
        job = null
    }
}
