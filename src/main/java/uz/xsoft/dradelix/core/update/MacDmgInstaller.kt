package uz.xsoft.dradelix.core.update

import java.io.File

/**
 * macOS auto-install of a DMG build into the running `.app` bundle.
 *
 * The generated bash script:
 *   1. waits for the running app pid to exit,
 *   2. mounts the new DMG with `hdiutil attach` on a fresh temporary mountpoint,
 *   3. moves the live `.app` aside to `<app>.old` and `ditto`s the `.app` from
 *      the volume into its place, restoring the backup if the copy fails,
 *   4. removes the quarantine attribute, detaches the volume and records the
 *      result code in `install.rc`,
 *   5. optionally `open`s the installed `.app`.
 */
class MacDmgInstaller(
    private val appBundle: File,
    private val pid: Long = ProcessHandle.current().pid(),
) : DesktopInstaller {

    override val platform = "macos"
    override val supportsAutoInstall = true
    override val fileExtension = "dmg"

    fun script(installerFile: File, workDir: File, relaunch: Boolean): String {
        val app = shellQuote(appBundle.absolutePath)
        val dmg = shellQuote(installerFile.absolutePath)
        val rcFile = shellQuote(File(workDir, RC_FILE).absolutePath)
        return buildString {
            appendLine("#!/bin/bash")
            appendLine("APP=$app")
            appendLine("DMG=$dmg")
            // 1. wait for the running app to exit, so the bundle files are free
            appendLine("while kill -0 $pid 2>/dev/null; do sleep 1; done")
            appendLine("RC=0")
            appendLine("MNT=\"\$(mktemp -d /tmp/dradelix-update.XXXXXX)\"")
            // 2. mount on a fresh temporary directory so a stale mount can't collide
            appendLine("if hdiutil attach -nobrowse -noautoopen -quiet -mountpoint \"\$MNT\" \"\$DMG\"; then")
            appendLine("  SRC=\"\$(find \"\$MNT\" -maxdepth 1 -name '*.app' -type d | head -n 1)\"")
            appendLine("  if [ -z \"\$SRC\" ]; then")
            appendLine("    RC=2")
            appendLine("  else")
            // 3. back up the live bundle, then copy the new one into its place
            appendLine("    rm -rf \"\$APP.old\"")
            appendLine("    if mv \"\$APP\" \"\$APP.old\"; then")
            appendLine("      if ditto \"\$SRC\" \"\$APP\"; then")
            appendLine("        rm -rf \"\$APP.old\"")
            appendLine("        xattr -dr com.apple.quarantine \"\$APP\" 2>/dev/null")
            appendLine("      else")
            // roll back so the app is never left half-installed
            appendLine("        RC=3")
            appendLine("        rm -rf \"\$APP\"")
            appendLine("        mv \"\$APP.old\" \"\$APP\"")
            appendLine("      fi")
            appendLine("    else")
            appendLine("      RC=4")
            appendLine("    fi")
            appendLine("  fi")
            appendLine("  hdiutil detach -quiet \"\$MNT\" || hdiutil detach -force -quiet \"\$MNT\"")
            appendLine("else")
            appendLine("  RC=1")
            appendLine("fi")
            appendLine("rmdir \"\$MNT\" 2>/dev/null")
            appendLine("echo \"\$RC\" > $rcFile")
            if (relaunch) appendLine("open \"\$APP\"")
        }
    }

    override fun launchDetached(installerFile: File, workDir: File, relaunch: Boolean) {
        workDir.mkdirs()
        val scriptFile = File(workDir, SCRIPT)
        scriptFile.writeText(script(installerFile, workDir, relaunch))
        File(workDir, RC_FILE).delete()
        // nohup keeps the script running after this JVM exits
        ProcessBuilder("/usr/bin/nohup", "/bin/bash", scriptFile.absolutePath)
            .directory(workDir)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(File(workDir, LOG_FILE)))
            .redirectErrorStream(true)
            .start()
    }

    companion object {
        const val SCRIPT = "install.sh"
        const val LOG_FILE = "install.log"
        const val RC_FILE = "install.rc"

        private fun shellQuote(s: String) = "'" + s.replace("'", "'\\''") + "'"

        /**
         * Returns an installer only on Apple Silicon (`aarch64` / `arm64`) when
         * the app runs from an `.app` bundle that, together with its parent
         * directory, is writable by the current user; otherwise `null`.
         */
        fun forCurrentApp(
            appPath: String? = System.getProperty("jpackage.app-path"),
            arch: String = System.getProperty("os.arch").orEmpty(),
        ): MacDmgInstaller? {
            // Apple Silicon only
            val isAppleSilicon = arch == "aarch64" || arch == "arm64"
            if (!isAppleSilicon) return null
            // an .app bundle that can be replaced in place
            val bundle = appBundleOf(appPath) ?: return null
            val parent = bundle.parentFile ?: return null
            // the swap must not need elevation
            if (!bundle.canWrite() || !parent.canWrite()) return null
            return MacDmgInstaller(bundle)
        }

        /**
         * The `*.app` bundle dir the launcher exposed via `jpackage.app-path`
         * (e.g. `/Applications/DradeLix.app`) — walks up from the path in case it
         * points at the launcher binary inside the bundle. `null` if not an
         * `.app` bundle.
         */
        fun appBundleOf(appPath: String?): File? {
            if (appPath.isNullOrBlank()) return null
            var f: File? = File(appPath)
            while (f != null) {
                if (f.name.endsWith(".app")) return f
                f = f.parentFile
            }
            return null
        }
    }
}
