/*
 * Keeps a bounded, per-app list of pending activity events and a separate last-live timestamp in a
 * text key-value store reached through activityPrefsRead and activityPrefsWrite. Every change
 * rewrites the whole list: enqueue reads and decodes it, appends, trims it to the newest 64 and
 * encodes it back. Decoding drops malformed entries instead of failing.
 */
package uz.xsoft.dradelix.core.activity

/**
 * Persistence facade for app activity events.
 *
 * Stores pending events as a `;`-delimited list of `type:epochMs` entries under a single key.
 * The desktop (JVM) target backs this with `~/.dradelix/activity/<key>.txt`.
 * Only the most recent [MAX_EVENTS] events are kept.
 */
object ActivityEventOutbox {

    private const val MAX_EVENTS = 64

    fun peekAll(appKey: String): List<PendingActivityEvent> =
        decode(activityPrefsRead(outboxKey(appKey)))

    fun enqueue(appKey: String, eventType: String, occurredAtEpochMs: Long) {
        // The list stays oldest-first, so once 64 events are stored, adding one drops the oldest.
        val next = (peekAll(appKey) + PendingActivityEvent(eventType, occurredAtEpochMs))
            .takeLast(MAX_EVENTS)
        activityPrefsWrite(outboxKey(appKey), encode(next))
    }

    fun replaceAll(appKey: String, events: List<PendingActivityEvent>) {
        activityPrefsWrite(outboxKey(appKey), encode(events.takeLast(MAX_EVENTS)))
    }

    fun lastLiveAt(appKey: String): Long? =
        activityPrefsRead(liveKey(appKey)).toLongOrNull()

    fun markLive(appKey: String, atEpochMs: Long) {
        activityPrefsWrite(liveKey(appKey), atEpochMs.toString())
    }

    fun clearLive(appKey: String) {
        // An empty value makes lastLiveAt's toLongOrNull return null.
        activityPrefsWrite(liveKey(appKey), "")
    }

    internal fun encode(events: List<PendingActivityEvent>): String =
        events.joinToString(";") { "${it.eventType}:${it.occurredAtEpochMs}" }

    internal fun decode(raw: String): List<PendingActivityEvent> {
        if (raw.isBlank()) return emptyList()
        return raw.split(';').mapNotNull { part ->
            val sep = part.indexOf(':')
            // Rejects entries with no colon, an empty type or no timestamp, such as "click", ":5"
            // or "click:".
            if (sep <= 0 || sep == part.lastIndex) return@mapNotNull null
            val type = part.substring(0, sep).trim()
            val at = part.substring(sep + 1).toLongOrNull() ?: return@mapNotNull null
            if (type.isBlank()) null else PendingActivityEvent(type, at)
        }
    }

    private fun outboxKey(appKey: String) = "outbox-$appKey"
    private fun liveKey(appKey: String) = "live-$appKey"
}
