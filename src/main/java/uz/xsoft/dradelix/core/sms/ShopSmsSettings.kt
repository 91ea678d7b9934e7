/*
 * Holds per-shop debt SMS settings as a serializable record whose defaults are disabled, no sender
 * device, a three-second delay and a seven-day repeat.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class ShopSmsSettings(
    val shopId: Long = 0L,
    val debtSmsEnabled: Boolean = false,
    val senderDeviceId: Long? = null,
    val delaySeconds: Int = 3,
    /** SMS qayta yuborish oralig'i (kun). */
    val debtRepeatDays: Int = 7,
    val devices: List<SmsSenderDevice> = emptyList(),
)
