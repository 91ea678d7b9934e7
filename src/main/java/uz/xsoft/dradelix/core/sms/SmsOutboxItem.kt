package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

/**
 * One queued SMS as found in `SmsOutbox.items`.
 *
 * `campaignId` defaults to 0 and `delaySeconds` to 3 when absent.
 */
@Serializable
data class SmsOutboxItem(
    val id: Long,
    val campaignId: Long = 0,
    val phone: String,
    val body: String,
    val delaySeconds: Int = 3,
)
