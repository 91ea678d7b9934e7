/*
 * Holds a desktop update-check response decoded by kotlinx.serialization; with every key absent,
 * it reports no update, not mandatory.
 */
package uz.xsoft.dradelix.core.update

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that omits any key still decodes instead of failing.
 */
@Serializable
internal data class DesktopUpdateCheckDto(
    val updateAvailable: Boolean = false,
    val mandatory: Boolean = false,
    val minSupportedVersionCode: Long? = null,
    val version: String? = null,
    val versionCode: Long? = null,
    val downloadUrl: String? = null,
    val sha256: String? = null,
    val sizeBytes: Long? = null,
    val releaseNotesUrl: String? = null,
    val publishedAtEpochMs: Long? = null,
)
