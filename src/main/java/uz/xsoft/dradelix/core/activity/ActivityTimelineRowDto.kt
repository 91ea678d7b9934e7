/*
 * Carries one user's activity row, with an optional shop, minute totals, counts and sessions, as a
 * kotlinx.serialization type.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input, but userId, userName and role must be
 * present.
 */
@Serializable
data class ActivityTimelineRowDto(
    val userId: Long,
    val userName: String,
    val role: String,
    val shopId: Long? = null,
    val shopName: String? = null,
    val totalMinutes: Long = 0,
    val totalHoursLabel: String = "",
    val openCount: Int = 0,
    val hourlyMinutes: List<Long> = emptyList(),
    val sessions: List<ActivitySessionDto> = emptyList(),
    val stillActive: Boolean = false,
    val lastApiAt: String? = null,
)
