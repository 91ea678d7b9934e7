/*
 * Holds serializable campaign data: a shop, customer ids, and optional template, body, sender
 * device and delay.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoded input omit those fields, while shopId and customerIds must be
 * present.
 */
@Serializable
data class SmsCampaignCreate(
    val shopId: Long,
    val templateId: Long? = null,
    val body: String? = null,
    val customerIds: List<String>,
    val senderDeviceId: Long? = null,
    val delaySeconds: Int? = null,
)
