/*
 * One serializable entry in SmsStatusReport items, holding an SMS id, its status, and an optional
 * error and time.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class SmsStatusReportItem(
    val id: Long,
    val status: String,
    val error: String? = null,
    val atMs: Long? = null,
)
