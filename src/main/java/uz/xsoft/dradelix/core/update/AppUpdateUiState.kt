/*
 * Immutable snapshot of the update flow for the UI, with two flags derived from phase, mandatory,
 * busyReason and lastInstallFailedVersion.
 */
package uz.xsoft.dradelix.core.update

data class AppUpdateUiState(
    val enabled: Boolean = false,
    val currentVersion: String = "",
    val phase: AppUpdatePhase = AppUpdatePhase.IDLE,
    val available: AppUpdateInfo? = null,
    val progress: Float = 0f,
    val mandatory: Boolean = false,
    val autoInstallSupported: Boolean = false,
    val installOnExit: Boolean = true,
    /** Oxirgi o'rnatishda xatoga uchragan versiya. */
    val lastInstallFailedVersion: String? = null,
    val message: String? = null,
    val busyReason: String? = null,
) {
    /**
     * A busy reason blocks only optional updates, so READY with busyReason set and mandatory true
     * still gives true.
     */
    val canInstallNow: Boolean
        get() = phase == AppUpdatePhase.READY && (busyReason == null || mandatory)

    /**
     * Mandatory updates never show the button, while a past install failure shows it in any phase.
     */
    val showUpdateButton: Boolean
        get() = enabled && !mandatory && (
            phase == AppUpdatePhase.READY ||
                phase == AppUpdatePhase.INSTALLING ||
                lastInstallFailedVersion != null
            )
}
