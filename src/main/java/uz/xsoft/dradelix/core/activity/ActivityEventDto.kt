package uz.xsoft.dradelix.core.activity

import kotlinx.serialization.Serializable

/**
 * Wire shape of a single app activity event.
 */
@Serializable
data class ActivityEventDto(
    val id: Long,
    val eventType: String,
    val occurredAt: String,
    val deviceId: String? = null,
)
