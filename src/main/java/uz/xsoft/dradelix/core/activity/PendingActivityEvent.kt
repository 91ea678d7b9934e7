/*
 * Plain record of one event type and its epoch-millisecond timestamp.
 */
package uz.xsoft.dradelix.core.activity

data class PendingActivityEvent(
    val eventType: String,
    val occurredAtEpochMs: Long,
)
