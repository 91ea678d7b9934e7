package uz.xsoft.dradelix.core.update

/** Yangi versiya metadata. */
data class AppUpdateInfo(
    val version: String,
    val versionCode: Long,
    val downloadUrl: String,
    /** Lowercase SHA-256. */
    val sha256: String,
    val sizeBytes: Long,
    val releaseNotesUrl: String?,
)
