package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

/** Batch of queued SMS for one device. */
@Serializable
data class SmsOutbox(
    val deviceId: Long,
    val items: List<SmsOutboxItem>,
)
