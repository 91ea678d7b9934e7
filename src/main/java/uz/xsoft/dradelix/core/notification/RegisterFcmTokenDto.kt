/*
 * Serializable body for registering a push token; platform defaults to "android".
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

@Serializable
data class RegisterFcmTokenDto(
    val userId: Long,
    val token: String,
    val platform: String = "android",
)
