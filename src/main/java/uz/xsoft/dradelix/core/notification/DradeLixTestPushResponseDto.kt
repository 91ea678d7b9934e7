/*
 * Serializable holder of three integer counts: sellers, tokens found, and sent.
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

@Serializable
data class DradeLixTestPushResponseDto(
    val sellersCount: Int,
    val tokensFound: Int,
    val sentCount: Int,
)
