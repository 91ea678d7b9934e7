/*
 * Immutable screen state for one selected date, with its timeline, loading flag, error text and
 * expanded row.
 */
package uz.xsoft.dradelix.core.activity

/** Compose uchun ekran holati. */
data class ActivityTimelineUiState(
    val date: String,
    val timeline: ActivityTimelineDto? = null,
    val isLoading: Boolean = false,
    val error: String = "",
    /** Jadvalda hozir qaysi foydalanuvchi tafsiloti ochiq (yagona). */
    val expandedUserId: Long? = null,
) {
    /**
     * Recomputed on every read by comparing with ActivityFormat.today().
     */
    val isToday: Boolean get() = date == ActivityFormat.today()
}
