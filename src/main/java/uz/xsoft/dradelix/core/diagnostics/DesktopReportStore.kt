/*
 * Writes diagnostic reports as plain text files, one per report, into a folder of the app. Each
 * file starts with the time, type, app and message, then the free text. appendTo adds text to an
 * earlier report, such as the recovery of a freeze.
 */
package uz.xsoft.dradelix.core.diagnostics

import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicInteger

class DesktopReportStore(
    val dir: File,
    private val app: String,
) {
    private val seq = AtomicInteger()

    /** Writes one report file and returns it. */
    fun writeReport(reportType: String, message: String, extraText: String): File {
        dir.mkdirs()
        val now = Instant.now()
        val file = File(dir, "$reportType-${FILE_TIME.format(now)}-${seq.incrementAndGet()}.txt")
        file.writeText(
            "time: $now\ntype: $reportType\napp: $app\nmessage: $message\n\n$extraText\n",
            Charsets.UTF_8,
        )
        return file
    }

    fun appendTo(report: File, text: String) {
        report.appendText(text, Charsets.UTF_8)
    }

    companion object {
        private val FILE_TIME = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss").withZone(ZoneOffset.UTC)

        /** `~/.<app>/diagnostics` of the current user. */
        fun defaultDir(app: String): File =
            File(System.getProperty("user.home"), ".${app.lowercase()}/diagnostics")
    }
}
