package uz.xsoft.dradelix.core.activity

/**
 * The caller's own identity and role for activity reports.
 */
data class ActivityReportContext(
    val userId: Long,
    val shopId: Long,
    /** Display role, e.g. "MANAGER" / "SELLER" / "ADMIN" / "CONTENT". */
    val role: String,
    /** Device identifier; null if unknown. */
    val deviceId: String?,
    /** Device description; null if unknown. */
    val deviceInfo: String?,
)
