/*
 * Serializable client error report, where platform falls back to "unknown" and both log lists to
 * empty when they are not supplied.
 */
package uz.xsoft.dradelix.core.debug

import kotlinx.serialization.Serializable

@Serializable
data class DradelixClientReportPayload(
    val appId: String,
    val screenName: String,
    val errorMessage: String,
    val platform: String = "unknown",
    val httpLogs: List<String> = emptyList(),
    val debugEvents: List<String> = emptyList(),
)
