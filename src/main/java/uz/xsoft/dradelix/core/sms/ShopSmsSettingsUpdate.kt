/*
 * Serializable data class holding four SMS settings values, of which only senderDeviceId may be
 * null.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class ShopSmsSettingsUpdate(
    val debtSmsEnabled: Boolean,
    val senderDeviceId: Long?,
    val delaySeconds: Int,
    val debtRepeatDays: Int,
)
