/*
 * Serializable value pairing a template name with its SMS body text.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class SmsTemplateUpsert(
    val name: String,
    val body: String,
)
