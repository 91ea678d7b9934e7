package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

/** Bildirishnoma yozuvi */
@Serializable
data class DradeLixNotificationDto(
    val id: Long,
    val type: String,
    val title: String,
    val body: String? = null,
    val read: Boolean = false,
    val referenceType: String? = null,
    val referenceId: Long? = null,
    val createdAtEpochMs: Long = 0L,
    val payloadJson: String? = null,
)
