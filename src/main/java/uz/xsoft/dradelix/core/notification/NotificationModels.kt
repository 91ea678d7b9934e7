/*
 * Reads fields from notification DTOs with regexes over the raw payload text instead of parsing
 * the JSON.
 */
package uz.xsoft.dradelix.core.notification

/**
 * The captured value stops at the first double quote, so an escaped quote inside the value cuts it
 * short.
 */
private val downloadUrlFromPayloadRegex = Regex("\"downloadUrl\"\\s*:\\s*\"([^\"]+)\"")
private val httpsUrlRegex = Regex("https://[^\\s]+")
private val receiptIdFromPayloadRegex = Regex("\"receiptId\"\\s*:\\s*\"([^\"]+)\"")

fun DradeLixNotificationDto.downloadUrlOrNull(): String? {
    val fromPayload = downloadUrlFromPayloadRegex
        .find(payloadJson.orEmpty())
        ?.groupValues
        ?.getOrNull(1)
    if (!fromPayload.isNullOrBlank()) return fromPayload
    // The fallback takes the first https URL in body, which runs to the next whitespace and keeps
    // any trailing punctuation.
    return httpsUrlRegex.find(body.orEmpty())?.value
}

fun DradeLixNotificationDto.receiptIdOrNull(): String? {
    val fromPayload = receiptIdFromPayloadRegex
        .find(payloadJson.orEmpty())
        ?.groupValues
        ?.getOrNull(1)
    if (!fromPayload.isNullOrBlank()) return fromPayload
    return null
}

fun DradeLixNotificationListDto.visibleUnreadCount(): Long =
    items.count { !it.read }.toLong()
