/*
 * Turns raw event text into a LiveChange by matching three JSON-like fields with regexes instead
 * of fully parsing JSON. The first match of each field wins, wherever it sits in the text.
 */
@file:JvmName("LiveEventStreamKt")

package uz.xsoft.dradelix.core.live

private val TOPIC = Regex("\"topic\"\\s*:\\s*\"([a-z]+)\"")
private val SHOP = Regex("\"shopId\"\\s*:\\s*(\\d+)")
private val REVISION = Regex("\"revision\"\\s*:\\s*(\\d+)")

/**
 * Parses a `{topic, shopId, revision}` payload as raw text with regex.
 * Extracts only these three fields; ignores everything else.
 *
 * Returns null on a missing or unknown `topic`.
 */
internal fun parseLiveChange(data: String): LiveChange? {
    // Only lowercase ASCII letters are captured, and a name that fromWire rejects makes the whole
    // result null.
    val topic = TOPIC.find(data)?.groupValues?.get(1)?.let(LiveTopic::fromWire) ?: return null
    // A missing number, or one too big for Long such as 20 digits, gives null instead of throwing.
    val shopId = SHOP.find(data)?.groupValues?.get(1)?.toLongOrNull()
    val revision = REVISION.find(data)?.groupValues?.get(1)?.toLongOrNull()
    return LiveChange(topic = topic, shopId = shopId, revision = revision)
}
