/*
 * Serializable bundle pairing a campaign summary with its list of messages.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class SmsCampaignDetail(
    val campaign: SmsCampaignSummary,
    val messages: List<SmsMessage>
)
