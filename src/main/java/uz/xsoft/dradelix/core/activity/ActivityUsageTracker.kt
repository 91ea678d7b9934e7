/*
 * Turns app START/PAUSE lifecycle events into a per-app queue of timestamped events in
 * ActivityEventOutbox and delivers them in order through sendEvent, dropping each one only once
 * delivery is confirmed. All shared state (the confirmed last type, the last context, the
 * in-process session flag, and outbox reads and writes) is changed under one mutex by handle,
 * flush, markLive and the heartbeat. A live marker written while a session is open lets a later
 * process close a session that never got a PAUSE, timing that PAUSE at the last beat. While a
 * session is open, a heartbeat job calls sendTouch and refreshes the marker.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import uz.xsoft.dradelix.core.platform.AppLifecycleEvent

/**
 * Foreground/background tracker that queues START/PAUSE events in an outbox,
 * delivers them via [sendEvent] and, while a session is open, runs a periodic
 * heartbeat.
 *
 * Reporting is gated by [canReport]; the report context comes from
 * [resolveContext], falling back to the last known one.
 */
class ActivityUsageTracker(
    private val appKey: String,
    private val scope: CoroutineScope,
    private val canReport: () -> Boolean,
    private val resolveContext: () -> ActivityReportContext?,
    private val sendEvent: suspend (ActivityReportContext, String, Long) -> Boolean,
    private val sendTouch: (suspend (userId: Long) -> Unit)? = null,
    private val heartbeatIntervalMs: Long = DEFAULT_HEARTBEAT_MS,
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    // Serializes every read-modify-write of the outbox and of the fields below, so a flush never
    // overlaps a new enqueue.
    private val mutex = Mutex()
    // Changed only after sendEvent confirms an event, so it can lag behind what is queued in the
    // outbox.
    private var lastSentType: String? = null
    // Fallback for when resolveContext returns null; it holds the last non-null context that was
    // used.
    private var lastContext: ActivityReportContext? = null

    /** True while THIS process has a session it opened itself. False on a
     *  freshly-(re)started process — a leftover live marker alone does not make
     *  this process live. */
    private var openedInProcess = false
    // At most one heartbeat runs: startHeartbeat cancels the previous job before it launches a new
    // one.
    private var heartbeatJob: Job? = null

    // Returns at once; the event is handled later under the mutex, in a coroutine of scope.
    fun onLifecycle(event: AppLifecycleEvent) {
        scope.launch {
            handle(event)
        }
    }

    fun notifyAppActive() {
        scope.launch { handle(AppLifecycleEvent.START) }
    }

    // Unlike the START path, this suspends until the PAUSE has been handled, including the flush
    // attempt.
    suspend fun notifyAppInactive() {
        handle(AppLifecycleEvent.PAUSE)
    }

    /** Delivers whatever is queued, closing a session left open by a dead process first. */
    fun flushIfPossible() {
        scope.launch {
            mutex.withLock {
                // With no context now or from before, nothing happens, and even the
                // crashed-session close is skipped.
                val ctx = resolveContext() ?: lastContext ?: return@withLock
                lastContext = ctx
                closeCrashedSessionIfNeeded()
                flush(ctx)
            }
        }
    }

    private suspend fun handle(event: AppLifecycleEvent) {
        mutex.withLock {
            val type = when (event) {
                AppLifecycleEvent.START -> "START"
                AppLifecycleEvent.PAUSE -> "PAUSE"
            }
            // A PAUSE that closes an open session is still reported after
            // reporting was disabled; only NEW session starts are blocked.
            val ctx = resolveContext() ?: lastContext
            // Example: outbox [START] while reporting is disabled gives closingOpenSession true,
            // so the PAUSE is still queued and sent.
            val closingOpenSession = type == "PAUSE" && hasOpenStart()
            val mayReport = canReport() || closingOpenSession
            if (!mayReport || ctx == null) {
                // The heartbeat stops on PAUSE even when nothing can be reported.
                if (type == "PAUSE") stopHeartbeat()
                return
            }
            lastContext = ctx
            val now = nowMs()
            // This runs before the enqueue, so the recovered PAUSE at liveAt sits ahead of the new
            // START in the outbox.
            if (type == "START") closeCrashedSessionIfNeeded()
            // Queued-aware dedup: a START→PAUSE→START burst may all sit in the
            // outbox unconfirmed; comparing against only the confirmed sent type
            // would queue a duplicate. Compare against the tail of the outbox first.
            val lastQueued = ActivityEventOutbox.peekAll(appKey).lastOrNull()?.eventType
            // Example: with an empty outbox and lastSentType "START", a new START equals the
            // previous type, so it goes to the else branch and nothing is queued.
            if ((lastQueued ?: lastSentType) != type) {
                ActivityEventOutbox.enqueue(appKey, type, now)
                // Seed liveness only for a START this process queued or resumed.
                if (type == "START") ActivityEventOutbox.markLive(appKey, now)
                openedInProcess = type == "START"
                flush(ctx)
            } else {
                // Duplicate START on an already-open session: refresh liveness so
                // a crash here anchors close-time to now instead of the original START.
                if (type == "START") ActivityEventOutbox.markLive(appKey, now)
                openedInProcess = type == "START"
            }
            // Runs in both branches, so a duplicate START still restarts the heartbeat.
            applySideEffect(event, ctx.userId)
        }
    }

    /** Whether the confirmed-or-queued session state is an open START. */
    private fun hasOpenStart(): Boolean {
        val lastQueued = ActivityEventOutbox.peekAll(appKey).lastOrNull()?.eventType
        return (lastQueued ?: lastSentType) == "START"
    }

    private suspend fun flush(ctx: ActivityReportContext) {
        // Sends events oldest first and stops at the first failure. Example: [START, PAUSE, START]
        // with the second send failing leaves lastSentType "START" and the outbox [PAUSE, START].
        val remaining = ActivityEventOutbox.peekAll(appKey).toMutableList()
        if (remaining.isEmpty()) return
        while (remaining.isNotEmpty()) {
            val next = remaining.first()
            val ok = runCatching {
                sendEvent(ctx, next.eventType, next.occurredAtEpochMs)
            }.getOrDefault(false)
            // Only remove on confirmed delivery. Everything else — soft failure
            // (false) OR an exception from the transport — keeps the event
            // queued for the next flush.
            if (!ok) break
            remaining.removeAt(0)
            lastSentType = next.eventType
            // Once a PAUSE is confirmed with no START queued after it, the live marker is cleared,
            // so closeCrashedSessionIfNeeded finds nothing to close.
            if (next.eventType == "PAUSE" && remaining.none { it.eventType == "START" }) {
                ActivityEventOutbox.clearLive(appKey)
            }
        }
        // Writes back only the unsent suffix, keeping its order.
        ActivityEventOutbox.replaceAll(appKey, remaining)
    }

    /**
     * Record that this session is demonstrably alive. Bounds crash/hang
     * attribution: if the app dies before a PAUSE, the next flush closes at
     * this moment instead of the old START.
     * No-op unless THIS process opened the session, so a stale marker on a
     * freshly-(re)started process can never start attributing time.
     */
    fun markLive() {
        scope.launch {
            mutex.withLock {
                if (openedInProcess) ActivityEventOutbox.markLive(appKey, nowMs())
            }
        }
    }

    /**
     * A session left open by an earlier process (no PAUSE after its last live
     * marker) is closed with a PAUSE at the last moment it was known alive.
     */
    private fun closeCrashedSessionIfNeeded() {
        // Skipped if this process opened the session, if a START is confirmed as the last event,
        // if there is no live marker, or if the queue already ends in PAUSE.
        if (openedInProcess) return
        if (lastSentType == "START") return
        val liveAt = ActivityEventOutbox.lastLiveAt(appKey) ?: return
        val lastQueued = ActivityEventOutbox.peekAll(appKey).lastOrNull()?.eventType
        if (lastQueued == "PAUSE") return
        ActivityEventOutbox.enqueue(appKey, "PAUSE", liveAt)
    }

    private fun applySideEffect(event: AppLifecycleEvent, userId: Long) {
        when (event) {
            AppLifecycleEvent.START -> startHeartbeat(userId)
            AppLifecycleEvent.PAUSE -> stopHeartbeat()
        }
    }

    private fun startHeartbeat(userId: Long) {
        val touch = sendTouch
        stopHeartbeat()
        heartbeatJob = scope.launch {
            // First beat immediately, then every [heartbeatIntervalMs], refreshing
            // liveness for a session this process opened.
            if (touch != null && canReport()) runCatching { touch(userId) }
            while (isActive) {
                delay(heartbeatIntervalMs)
                // Once reporting is disabled, the loop ends, but heartbeatJob keeps its reference
                // until stopHeartbeat clears it.
                if (!canReport()) return@launch
                mutex.withLock {
                    // Taken under the mutex so the marker write does not race a PAUSE that clears
                    // it in flush.
                    if (openedInProcess) ActivityEventOutbox.markLive(appKey, nowMs())
                }
                if (touch != null) runCatching { touch(userId) }
            }
        }
    }

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    companion object {
        /**
         * The default gap between beats is 45 seconds, which also bounds how stale the live marker
         * can become.
         */
        const val DEFAULT_HEARTBEAT_MS: Long = 45_000L
    }
}
