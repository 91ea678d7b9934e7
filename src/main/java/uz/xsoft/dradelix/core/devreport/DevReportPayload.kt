/*
 * Serializable dev-report body carrying app, shop, version, device and screen context, a required
 * message and an optional Base64 screenshot.
 */
package uz.xsoft.dradelix.core.devreport

import kotlinx.serialization.Serializable

@Serializable
data class DevReportPayload(
    val appId: String,
    val shopId: Long? = null,
    val appVersion: String = "",
    val platform: String = "",
    val deviceInfo: String = "",
    val screenName: String = "",
    val message: String,
    val screenshotBase64: String? = null,
)
