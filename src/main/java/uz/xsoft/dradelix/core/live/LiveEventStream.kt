/*
 * Abstracts the source of a shop's live events, which arrive through a suspending per-event
 * callback.
 */
package uz.xsoft.dradelix.core.live

/**
 * Source of live events for a shop. [onEvent] receives one parsed event at a
 * time and is suspending, so a slow consumer holds back the source.
 */
interface LiveEventStream {
    suspend fun listen(shopId: Long, onEvent: suspend (SseEvent) -> Unit)
}
