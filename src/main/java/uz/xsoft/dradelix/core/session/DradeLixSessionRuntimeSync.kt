/*
 * Runs a suspending block under one shared mutex at most once per minimum interval unless forced,
 * and bumps an observable generation counter after each completed run.
 */
package uz.xsoft.dradelix.core.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import uz.xsoft.dradelix.core.util.currentTimeMillis

/**
 * Sessiya yangilanishini mutex ostida, belgilangan oraliqdan tez-tez emas, bajaradi.
 */
object DradeLixSessionRuntimeSync {
    const val DEFAULT_MIN_INTERVAL_MS: Long = 20_000L

    private val mutex = Mutex()
    private var lastSyncMs = 0L
    private val _generation = MutableStateFlow(0)
    val generation: StateFlow<Int> = _generation.asStateFlow()

    suspend fun runThrottled(
        minIntervalMs: Long = DEFAULT_MIN_INTERVAL_MS,
        force: Boolean = false,
        block: suspend () -> Unit,
    ) {
        mutex.withLock {
            val now = currentTimeMillis()
            // Zero means it has never run, so the first call always runs; with 20000 ms, a call
            // 15000 ms after the last finish is skipped.
            val shouldRun = force ||
                lastSyncMs <= 0L ||
                now - lastSyncMs >= minIntervalMs
            if (!shouldRun) return
            block()
            // This is stamped only after block returns, so a throwing block leaves both the
            // timestamp and the generation unchanged.
            lastSyncMs = currentTimeMillis()
            _generation.value += 1
        }
    }

    /** Faqat test uchun. */
    internal fun resetForTests() {
        lastSyncMs = 0L
        _generation.value = 0
    }
}
