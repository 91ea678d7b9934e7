/*
 * Installs an MSI update on Windows by writing a batch script and starting it apart from this JVM.
 * launchDetached creates workDir, writes the script from script() as UTF-8, deletes any old
 * install.rc and hands the script to cmd's start. The script loops until this process's pid is
 * gone, so the JVM is expected to exit after launching it. script() builds the text with LF line
 * ends and converts them to CRLF for cmd.
 */
package uz.xsoft.dradelix.core.update

import java.io.File

/**
 * Windows auto-install via **`msiexec /passive /norestart /l*v`**.
 *
 * The generated `install.cmd` waits for the running process to exit, runs the
 * MSI with a progress bar but no prompts and no reboot, writes msiexec's exit
 * code to `install.rc` and, when relaunching, starts [appExePath] again on
 * success (`0`) or success-needing-reboot (`3010`).
 *
 * The script is launched through `cmd /c start` so it runs as a separate,
 * minimised console process.
 */
class WindowsMsiInstaller(
    private val appExePath: String? = System.getProperty("jpackage.app-path"),
    private val pid: Long = ProcessHandle.current().pid(),
) : DesktopInstaller {

    override val platform = "windows"
    override val supportsAutoInstall = true

    fun script(installerFile: File, workDir: File, relaunch: Boolean): String {
        val log = File(workDir, LOG_FILE).absolutePath
        val rc = File(workDir, RC_FILE).absolutePath
        // exe is null unless relaunch is set and the path is non-blank, and a null exe leaves out
        // both relaunch lines.
        val exe = appExePath?.takeIf { relaunch && it.isNotBlank() }
        return buildString {
            appendLine("@echo off")
            // UTF-8 code page, so non-Latin letters in the paths below reach msiexec intact
            appendLine("chcp 65001 >NUL")
            appendLine("setlocal")
            // 1. wait for the running instance to exit, so the files are free
            appendLine(":wait")
            // find sets errorlevel 0 when the pid appears in the tasklist output, and `if not
            // errorlevel 1` is true for any errorlevel below 1, so the loop continues while the
            // process is alive.
            appendLine("tasklist /FI \"PID eq $pid\" 2>NUL | find \"$pid\" >NUL")
            appendLine("if not errorlevel 1 (")
            appendLine("  timeout /t 1 /nobreak >NUL")
            appendLine("  goto wait")
            appendLine(")")
            // 2. install with a progress bar, no prompts and no reboot;
            //    %ERRORLEVEL% = msiexec's exit code
            appendLine(
                "msiexec /i \"${installerFile.absolutePath}\" /passive /norestart " +
                    "/l*v \"$log\"",
            )
            appendLine("set RC=%ERRORLEVEL%")
            // 3. record the exit code; the redirect comes first, or cmd would read a one-digit code
            //    such as 0 as a handle number
            appendLine(">\"$rc\" echo %RC%")
            // 4. relaunch — 0 is success, 3010 is success that needs a reboot
            //    (/norestart, so the app still runs for now)
            if (exe != null) {
                // The empty quoted string is start's window title; without it, the quoted exe path
                // would be taken as the title.
                appendLine("if \"%RC%\"==\"0\" start \"\" \"$exe\"")
                appendLine("if \"%RC%\"==\"3010\" start \"\" \"$exe\"")
            }
            appendLine("endlocal")
        }.replace("\n", "\r\n")
    }

    override fun launchDetached(installerFile: File, workDir: File, relaunch: Boolean) {
        workDir.mkdirs()
        val scriptFile = File(workDir, SCRIPT)
        scriptFile.writeText(script(installerFile, workDir, relaunch), Charsets.UTF_8)
        // The stale result file is removed so that any install.rc found later was written by this
        // run.
        File(workDir, RC_FILE).delete()
        // start's first argument is the window title; the script runs minimised
        ProcessBuilder(
            "cmd.exe",
            "/c",
            "start",
            "DradeLix update",
            "/min",
            SCRIPT,
        ).directory(workDir).start()
    }

    companion object {
        const val SCRIPT = "install.cmd"
        const val LOG_FILE = "install.log"
        const val RC_FILE = "install.rc"
    }
}
