package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

/**
 * Bitta SMS xabari / kampaniya xabarlari yozuvi.
 */
@Serializable
data class SmsMessage(
    val id: Long,
    val campaignId: Long = 0,
    val customerId: String? = null,
    val customerName: String = "",
    val phone: String,
    val body: String,
    val status: String,
    val error: String = "",
    val createdAt: Long = 0,
    val sentAt: Long? = null,
    val deliveredAt: Long? = null,
)
