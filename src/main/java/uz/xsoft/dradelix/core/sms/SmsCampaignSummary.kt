/*
 * Holds a serializable record of one bulk SMS campaign: sender, send delay, creation time and a
 * count per message status, with pending computed from the queued and sending counts.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

/**
 * One bulk SMS dispatch (campaign), with aggregate delivery tallies.
 */
@Serializable
data class SmsCampaignSummary(
    val id: Long,
    val shopId: Long = 0,
    val source: String = SOURCE_MANUAL,  // MANUAL | DEBT_REMINDER
    val templateName: String = "",
    val senderDeviceId: Long? = null,
    val senderDeviceName: String = "",
    val delaySeconds: Int = 3,
    val createdAt: Long = 0,
    val total: Int = 0,
    val queued: Int = 0,
    val sending: Int = 0,
    val sent: Int = 0,
    val delivered: Int = 0,
    val failed: Int = 0,
    val cancelled: Int = 0,
) {
    // Still in flight (not yet terminally delivered/sent/failed/cancelled).
    val pending: Int get() = queued + sending

    /**
     * Values for the source field; a summary built without a source gets SOURCE_MANUAL.
     */
    companion object {
        const val SOURCE_MANUAL = "MANUAL"
        const val SOURCE_DEBT_REMINDER = "DEBT_REMINDER"
    }
}
