/*
 * Installer that reports no auto-install support and ignores every launch request. Only the
 * platform name and the file extension, which defaults to "msi", can be set.
 */
package uz.xsoft.dradelix.core.update

import java.io.File

/**
 * Auto-install'ni qo'llamaydigan [DesktopInstaller]: [launchDetached] hech narsa
 * qilmaydi, yangilanish faqat havola orqali beriladi.
 */
class LinkOnlyInstaller(
    override val platform: String,
    override val fileExtension: String = "msi",
) : DesktopInstaller {
    override val supportsAutoInstall: Boolean = false
    override fun launchDetached(installerFile: File, workDir: File, relaunch: Boolean) = Unit
}
