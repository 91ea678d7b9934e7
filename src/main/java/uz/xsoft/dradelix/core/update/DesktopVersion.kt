/*
 * Maps a trimmed "major.minor.patch" string to one Long that orders versions numerically, or null
 * when the text does not fit.
 */
package uz.xsoft.dradelix.core.update

/**
 * `versionName` ("major.minor.patch", masalan "2.3.4") dan hisoblanadigan
 * kanonik kod:
 *
 * ```
 * code = major * 1_000_000 + minor * 1_000 + patch
 * ```
 *
 * Chegaralar: MAJOR <= 255, MINOR <= 255, PATCH <= 999.
 * Nomuvofiq/chegaradan oshgan versiya — null.
 */
object DesktopVersion {

    /** versionName'dan kod; nomuvofiq yoki chegaradan oshgan bo'lsa — null. */
    fun codeOf(version: String): Long? {
        val m = PATTERN.matchEntire(version.trim()) ?: return null
        val (major, minor, patch) = m.destructured.toList().map { it.toInt() }
        if (major > 255 || minor > 255 || patch > 999) return null
        // Example: "2.3.4" gives 2_000_000 + 3_000 + 4 = 2_003_004; the minor and patch limits
        // keep the three fields from overlapping.
        return major.toLong() * 1_000_000L + minor.toLong() * 1_000L + patch
    }

    private val PATTERN = Regex("""^(\d{1,3})\.(\d{1,3})\.(\d{1,3})$""")
}
