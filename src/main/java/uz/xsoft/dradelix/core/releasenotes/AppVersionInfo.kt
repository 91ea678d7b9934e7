/*
 * Holds an app version as a numeric code and a display name.
 */
package uz.xsoft.dradelix.core.releasenotes

data class AppVersionInfo(
    val code: Int,
    val name: String,
)
