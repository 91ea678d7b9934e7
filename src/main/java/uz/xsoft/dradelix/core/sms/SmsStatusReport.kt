package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

// Qurilma jo'natgan SMS'lar holati haqida hisobot.
@Serializable
data class SmsStatusReport(
    val shopId: Long,
    val deviceKey: String,
    val items: List<SmsStatusReportItem>,
)
