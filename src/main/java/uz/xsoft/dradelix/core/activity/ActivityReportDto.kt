package uz.xsoft.dradelix.core.activity

import kotlinx.serialization.Serializable

/**
 * Activity report for one user: the event stream, sessions and per-day usage.
 */
@Serializable
data class ActivityReportDto(
    val userId: Long,
    val userName: String,
    val role: String,
    val events: List<ActivityEventDto> = emptyList(),
    val sessions: List<ActivitySessionDto> = emptyList(),
    val dailyUsage: List<ActivityDailyDto> = emptyList()
)
