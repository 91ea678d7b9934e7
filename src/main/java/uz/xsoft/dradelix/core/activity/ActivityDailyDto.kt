/*
 * Serializable per-day activity summary; openCount and hourlyMinutes may be missing from input and
 * then become zero and empty.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.serialization.Serializable

@Serializable
data class ActivityDailyDto(
    val date: String,
    val totalMinutes: Long,
    val totalHoursLabel: String,
    val openCount: Int = 0,
    val hourlyMinutes: List<Long> = emptyList()
)
