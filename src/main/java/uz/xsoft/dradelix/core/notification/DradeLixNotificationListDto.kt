/*
 * Serializable notification list with an unread count; missing fields default to an empty list and
 * zero.
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

@Serializable
data class DradeLixNotificationListDto(
    val items: List<DradeLixNotificationDto> = emptyList(),
    val unreadCount: Long = 0,
)
