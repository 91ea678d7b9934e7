/*
 * Serializable device registration for a shop, whose token defaults to null when omitted.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class SmsDeviceRegister(
    val shopId: Long,
    val deviceKey: String,
    val deviceName: String,
    val fcmToken: String? = null
)
