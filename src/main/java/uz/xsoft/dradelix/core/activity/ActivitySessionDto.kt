/*
 * Serializable record of one activity session: start time, optional end, duration in minutes, and
 * two flags.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.serialization.Serializable

@Serializable
data class ActivitySessionDto(
    val startedAt: String,
    val endedAt: String? = null,
    val durationMinutes: Long,
    val exitInferred: Boolean = false,
    val stillActive: Boolean = false,
)
