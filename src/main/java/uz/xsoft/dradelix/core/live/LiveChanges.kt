/*
 * Carries LiveChange signals across the whole process through one shared hot flow, and also tracks
 * whether the live connection is up. Producers call emit, or requestRefreshAll to make every topic
 * reload. Consumers collect events directly, or use on, which filters by topic, debounces and maps
 * each event to Unit. Connection state can only be written through setConnected and is read as a
 * StateFlow.
 */
package uz.xsoft.dradelix.core.live

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Bus of change signals.
 *
 * [on] gives a per-topic stream of refresh ticks:
 *
 * ```
 * LaunchedEffect(Unit) { LiveChanges.on(topic = LiveTopic.CATEGORY).collect { vm.load() } }
 * ```
 *
 * [events] is a hot [SharedFlow]; when the buffer is full the oldest event is dropped.
 */
object LiveChanges {
    /**
     * There is no replay, so a collector sees only events emitted after it subscribes. With
     * DROP_OLDEST, emitting never suspends.
     */
    private val _events = MutableSharedFlow<LiveChange>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<LiveChange> = _events.asSharedFlow()

    /** Whether the live connection is currently up. */
    private val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected.asStateFlow()

    fun emit(change: LiveChange) {
        // The result is ignored because tryEmit cannot fail with DROP_OLDEST. With no collectors,
        // the event is simply lost.
        _events.tryEmit(change)
    }

    /** Emits a manual change for every topic so all observers reload. */
    fun requestRefreshAll() {
        LiveTopic.entries.forEach {
            // These synthetic events have a null shopId and a null revision.
            emit(LiveChange(it, manual = true))
        }
    }

    /**
     * A StateFlow skips equal values, so setting the same state twice notifies no one.
     */
    internal fun setConnected(value: Boolean) {
        _connected.value = value
    }

    /**
     * Default debounce (300ms) collapses a burst of events for the same topic
     * into one consumer callback.
     */
    fun on(
        topic: LiveTopic,
        debounceMs: Long = DEFAULT_DEBOUNCE_MS,
    ): Flow<Unit> =
        events.filter { it.topic == topic }
            .debounce(debounceMs)
            .map { }

    /**
     * This is in milliseconds. A topic that keeps getting events closer together than this emits
     * nothing until it goes quiet.
     */
    const val DEFAULT_DEBOUNCE_MS = 300L
}
