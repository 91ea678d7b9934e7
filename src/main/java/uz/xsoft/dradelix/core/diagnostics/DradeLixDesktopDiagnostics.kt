/*
 * Sets up crash, unclean-exit and UI-freeze reporting for a desktop app, and copies stdout and
 * stderr into a log file. install checks the session marker left by the previous run, rotates the
 * log and rewrites the marker, then tees the standard streams. It then chains an
 * uncaught-exception handler and starts a UiFreezeWatchdog. Every report goes through the shared
 * DesktopReportStore held in store. lastFreeze links a freeze report to the later recovery
 * callback, which appends to that same file.
 */
package uz.xsoft.dradelix.core.diagnostics

import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Instant

import kotlin.text.Charsets

/**
 * Desktop diagnostics façade:
 *
 *  - Uncaught exception on any thread → `crash` report with stack and thread dump.
 *  - Unclean previous session (`session.marker` still present at startup) →
 *    `unclean-exit` report with the tail of the previous log.
 *  - AWT EDT freeze → `freeze` report with a full thread dump, appended to
 *    once the EDT recovers.
 *  - stdout/stderr tee to `<dir>/app.log` (or `app-<pid>.log` when another
 *    instance is still alive); the previous `app.log` is kept as `app.prev.log`.
 *
 * Idempotent. Skipped when [DesktopLaunchGuard] redirects a transient instance.
 */
object DradeLixDesktopDiagnostics {

    /**
     * A non-null value means install has run, so later install calls return true without doing
     * anything.
     */
    @Volatile
    var store: DesktopReportStore? = null
        private set
    private var watchdog: UiFreezeWatchdog? = null
    @Volatile
    private var lastFreeze: File? = null

    /**
     * Arm diagnostics for an application named [app], writing reports and
     * logs under [dir].
     *
     * Returns `true` if installed (or already installed); `false` if skipped
     * because this is a launch-guard transient instance.
     */
    fun install(app: String, dir: File = DesktopReportStore.defaultDir(app)): Boolean {
        // This check runs first, so a redirected transient instance never touches the marker, the
        // log or the global handlers.
        if (DesktopLaunchGuard.redirectIfTransient()) return false
        if (store != null) return true
        val s = DesktopReportStore(dir, app)
        store = s
        runCatching { dir.mkdirs() }

        // A live second instance writes to app-<pid>.log, so it never rotates or overwrites the
        // app.log of the running instance.
        val secondInstance = checkPreviousSession(s, dir)
        // Only the exact value "false" turns off the tee; a missing property or any other value
        // leaves it on.
        if (System.getProperty("dradelix.diagnostics.redirectStdio") != "false") {
            redirectStdio(dir, if (secondInstance) "app-${ProcessHandle.current().pid()}.log" else LOG)
        }
        installUncaughtHandler(s)

        val wd = UiFreezeWatchdog(
            onFreeze = { ms -> onFreeze(s, ms) },
            onRecovered = { ms -> onRecovered(s, ms) },
        )
        wd.start()
        watchdog = wd

        System.err.println("DradeLix diagnostics: ${dir.absolutePath} (TZS-0277)")
        return true
    }

    /** Writes a crash report for [t] caught at [where]; `null` when diagnostics are not installed. */
    fun recordCrash(t: Throwable, where: String): File? =
        store?.writeReport(reportType = "crash", message = "$where: $t", extraText = stackOf(t) + "\n" + ThreadDumps.dumpAll())

    internal fun resetForTests() {
        watchdog?.stop()
        watchdog = null
        store = null
        lastFreeze = null
    }

    /**
     * Detect + report an unclean previous exit, arm the marker file, and keep
     * the previous log as [PREV_LOG]. Returns `true` when the marker belongs
     * to another process that is still alive.
     */
    internal fun checkPreviousSession(
        s: DesktopReportStore,
        dir: File,
        isAlive: (Long) -> Boolean = ::isProcessAlive,
    ): Boolean {
        val marker = File(dir, MARKER)
        // The first line of the marker is the writer's pid. A missing file, an empty file or a
        // non-numeric line gives null.
        val prevPid = runCatching { marker.readLines().firstOrNull()?.trim()?.toLong() }.getOrNull()
        // Example: the marker holds 1234, our pid is 5678, and 1234 is alive, so this returns
        // true. Rotation, the unclean-exit report and the marker rewrite are all skipped.
        if (prevPid != null && prevPid != ProcessHandle.current().pid() && isAlive(prevPid)) return true
        val cur = File(dir, LOG)
        val prev = File(dir, PREV_LOG)
        runCatching {
            // Rotate the previous session's log; delete first so the rename
            // does not depend on overwrite support.
            if (cur.exists()) {
                prev.delete()
                cur.renameTo(prev)
            }
        }
        // A normal shutdown deletes the marker through the hook below, so a marker still here
        // means the last run ended without that hook.
        if (marker.exists()) {
            // This reads prev, which now holds the log just rotated from app.log.
            val started = runCatching { marker.readLines().getOrNull(1) }.getOrNull() ?: ""
            s.writeReport(
                "unclean-exit",
                "Oldingi sessiya (pid=${prevPid ?: "?"}, start=$started) to'g'ri yopilmadi: " +
                    "qotish, Force Quit, kill yoki elektr",
                "--- $PREV_LOG (oxirgi $TAIL_LINES qator) ---\n" + tail(prev, TAIL_LINES),
            )
        }
        runCatching {
            marker.writeText("${ProcessHandle.current().pid()}\n${Instant.now()}\n")
            Runtime.getRuntime().addShutdownHook(Thread({ marker.delete() }, "DradeLix-SessionMarker"))
        }
        return false
    }

    /**
     * An unknown pid gives an empty Optional, and that counts as not alive.
     */
    private fun isProcessAlive(pid: Long): Boolean =
        ProcessHandle.of(pid).map { it.isAlive }.orElse(false)

    private fun installUncaughtHandler(s: DesktopReportStore) {
        // The earlier handler is captured so it still runs after our report. Without one, the
        // stack is printed instead.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            runCatching {
                s.writeReport(
                    reportType = "crash",
                    message = "Uncaught in \"${thread.name}\": $e",
                    extraText = stackOf(e) + "\n" + ThreadDumps.dumpAll(),
                )
            }
            (previous ?: Thread.UncaughtExceptionHandler { _, ex -> ex.printStackTrace() })
                .uncaughtException(thread, e)
        }
    }

    private fun onFreeze(s: DesktopReportStore, ms: Long) {
        System.err.println("DradeLix: UI ${ms}ms qotdi — freeze hisobot yozilmoqda (TZS-0277)")
        // The file is kept so onRecovered can append the recovery time to this same report.
        lastFreeze = s.writeReport("freeze", "AWT EDT ${ms}ms javob bermadi", ThreadDumps.dumpAll())
    }

    private fun onRecovered(s: DesktopReportStore, ms: Long) {
        System.err.println("DradeLix: UI ${ms}ms dan keyin tiklandi")
        // Clearing lastFreeze means a second recovery without a new freeze appends nothing.
        lastFreeze?.let { s.appendTo(it, "\n=== UI ${ms}ms dan keyin tiklandi ===\n") }
        lastFreeze = null
    }

    /**
     * Tee stdout/stderr into the size-limited log file [name] in [dir],
     * keeping the original streams as well.
     */
    private fun redirectStdio(dir: File, name: String) {
        // If opening the file fails, System.out and System.err stay as they were.
        runCatching {
            val log = LimitedOutputStream(
                out = FileOutputStream(File(dir, name), true),
                limit = MAX_LOG_BYTES,
            )
            val currentOut = System.out
            // With autoflush on, each println reaches both the console and the log file without
            // waiting for a buffer.
            System.setOut(PrintStream(TeeOutputStream(currentOut, log), true, Charsets.UTF_8))
            val currentErr = System.err
            System.setErr(PrintStream(TeeOutputStream(currentErr, log), true, Charsets.UTF_8))
        }
    }

    internal fun stackOf(t: Throwable): String =
        StringWriter().also { t.printStackTrace(PrintWriter(it)) }.toString()

    /**
     * The return inside the inline runCatching leaves tail directly. Read errors give the fallback
     * text instead.
     */
    internal fun tail(f: File, lines: Int): String {
        return runCatching {
            if (!f.exists()) return "(yo'q)\n"
            val all = f.readLines(Charsets.UTF_8)
            // A file shorter than lines is returned whole.
            val tail = all.takeLast(lines)
            tail.joinToString("\n", postfix = "\n")
        }.getOrElse { "(o'qilmadi)\n" }
    }

    const val LOG = "app.log"
    const val PREV_LOG = "app.prev.log"
    const val MARKER = "session.marker"
    private const val TAIL_LINES = 200
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes is the cap passed to LimitedOutputStream.
     */
    private const val MAX_LOG_BYTES = 20L * 1024L * 1024L
}
