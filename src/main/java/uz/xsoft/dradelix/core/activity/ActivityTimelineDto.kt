/*
 * Serializable one-day timeline whose zone and rows default to empty when absent from input.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.serialization.Serializable

@Serializable
data class ActivityTimelineDto(
    val date: String,
    val zone: String = "",
    val rows: List<ActivityTimelineRowDto> = emptyList(),
)
