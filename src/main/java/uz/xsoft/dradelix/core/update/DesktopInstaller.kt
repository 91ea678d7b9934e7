/*
 * Defines the per-OS installer strategy and picks one from the os.name system property. Windows
 * gets an MSI installer, macOS a DMG installer or a link-only fallback, and any other OS a
 * link-only Linux installer.
 */
package uz.xsoft.dradelix.core.update

import java.awt.Desktop
import java.io.File
import java.net.URI

/**
 * OS-a bog'liq o'rnatuvchi strategiyasi.
 */
interface DesktopInstaller {
    val platform: String
    val supportsAutoInstall: Boolean

    /** Yuklab olinadigan fayl kengaytmasi: "msi" | "dmg" | "deb". */
    val fileExtension: String get() = "msi"

    /**
     * Yuklangan fayldan o'rnatuvchini ota jarayondan ajratilgan holda ishga tushiradi.
     * [relaunch] — o'rnatishdan keyin ilova qayta ishga tushirilishi kerakmi.
     */
    fun launchDetached(installerFile: File, workDir: File, relaunch: Boolean)

    /** Sahifani brauzerda ochadi; xatolar e'tiborsiz qoldiriladi. */
    fun openInBrowser(url: String) {
        // runCatching swallows every failure, such as no desktop support or a malformed URI, so
        // callers never see an exception.
        runCatching { Desktop.getDesktop().browse(URI(url)) }
    }

    companion object {
        const val RC_FILE = "install.rc"
        const val LOG_FILE = "install.log"

        fun forCurrentOs(): DesktopInstaller {
            // A missing property becomes an empty string, which matches neither check and falls
            // through to the Linux branch.
            val os = (System.getProperty("os.name") ?: "").lowercase()
            return when {
                os.contains("win") -> WindowsMsiInstaller()
                os.contains("mac") -> MacDmgInstaller.forCurrentApp()
                    ?: LinkOnlyInstaller("macos", "dmg")
                else -> LinkOnlyInstaller("linux", "deb")
            }
        }
    }
}
