/*
 * Holds a serializable SMS template; decoding accepts input without shopId or updatedAt, which
 * then default to zero.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class SmsTemplate(
    val id: Long,
    val shopId: Long = 0,
    val name: String,
    val body: String,
    val updatedAt: Long = 0,
)
