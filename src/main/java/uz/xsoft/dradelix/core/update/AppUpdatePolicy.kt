/*
 * Pure helpers that turn a backend update-check DTO into AppUpdateInfo, resolve relative links
 * against a base URL, and decide whether a pending install reached its target versionCode. They
 * hold no state, so calls can come in any order.
 */
package uz.xsoft.dradelix.core.update

/**
 * Pure siyosat/parse yordamchilari.
 */
object AppUpdatePolicy {

    const val CART_BUSY_REASON = "Savatni yakunlang — keyin yangilash mumkin"

    /**
     * Mutlaq URL'ni o'zgarishsiz qaytaradi, nisbiy yo'lni base'ga ulaydi.
     */
    fun resolveUrl(baseUrl: String, url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            baseUrl.trimEnd('/') + "/" + url.trimStart('/')
        }

    /** updateAvailable=false yoki majburiy maydon yo'q (version/versionCode/downloadUrl/sha256) → null. */
    internal fun toInfo(dto: DesktopUpdateCheckDto, baseUrl: String): AppUpdateInfo? {
        if (!dto.updateAvailable) return null
        val version = dto.version ?: return null
        val versionCode = dto.versionCode ?: return null
        val downloadUrl = dto.downloadUrl ?: return null
        // Lowercasing keeps AppUpdateInfo's lowercase SHA-256 rule, and a missing hash rejects the
        // update, while a missing size only falls back to 0.
        val sha256 = dto.sha256?.lowercase() ?: return null
        return AppUpdateInfo(
            version = version, versionCode = versionCode,
            downloadUrl = resolveUrl(baseUrl, downloadUrl),
            sha256 = sha256, sizeBytes = dto.sizeBytes ?: 0L,
            releaseNotesUrl = dto.releaseNotesUrl?.let { resolveUrl(baseUrl, it) },
        )
    }

    /**
     * Kutilgan va joriy versionCode ikkalasi ma'lum bo'lsa: joriy ≥ kutilgan → INSTALLED, aks holda FAILED.
     * Biri null bo'lsa → NONE.
     */
    fun installOutcome(pendingTargetCode: Long?, currentCode: Long?): InstallOutcome = when {
        pendingTargetCode == null || currentCode == null -> InstallOutcome.NONE
        // An equal code counts as installed: with target 42, current 42 or 43 gives INSTALLED and
        // current 41 gives FAILED.
        currentCode >= pendingTargetCode -> InstallOutcome.INSTALLED
        else -> InstallOutcome.FAILED
    }
}
