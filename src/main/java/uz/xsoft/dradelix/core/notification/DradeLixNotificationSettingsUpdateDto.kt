/*
 * Serializable payload carrying two optional notification switches, each defaulting to null.
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

@Serializable
data class DradeLixNotificationSettingsUpdateDto(
    val notifySales: Boolean? = null,
    val notifyDebtPaid: Boolean? = null,
)
