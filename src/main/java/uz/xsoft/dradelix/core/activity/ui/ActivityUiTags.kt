/*
 * Shared Compose test tag strings for the activity screen; ROW_PREFIX is the start of per-row tags
 * rather than a complete tag.
 */
package uz.xsoft.dradelix.core.activity.ui

/** Compose `testTag` qiymatlari. */
object ActivityUiTags {
    const val TIMELINE_LIST = "activity_timeline_list"
    const val DATE_LABEL = "activity_date_label"
    const val PREV_DAY = "activity_prev_day"
    const val NEXT_DAY = "activity_next_day"
    const val ROW_PREFIX = "activity_row_"
    const val BAR = "activity_timeline_bar"
    const val HOURLY = "activity_hourly_chart"
    const val SESSION_CARD = "activity_session_card"
}
