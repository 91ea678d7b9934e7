/*
 * Desktop storage for the flags, kept in a properties file under the user's home directory. No
 * state is held in memory, because each get and each set reloads the file. Read errors fall back
 * to defaults, and write errors are dropped silently.
 */
package uz.xsoft.dradelix.core.devreport

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

private val propsFile: File
    get() = File(System.getProperty("user.home"), ".dradelix/dev-report.properties")

fun devReportPrefGet(key: String, defaultValue: Boolean): Boolean {
    val props = loadProps()
    // Any value other than "true" (case ignored) reads as false, and only a missing key uses the
    // default.
    return props.getProperty(key)?.toBoolean() ?: defaultValue
}

fun devReportPrefSet(key: String, value: Boolean) {
    runCatching {
        propsFile.parentFile?.mkdirs()
        val props = loadProps()
        // The file is only rewritten when the value actually changes.
        if (props.getProperty(key) != value.toString()) {
            props.setProperty(key, value.toString())
            FileOutputStream(propsFile).use { props.store(it, "DradeLix dev report") }
        }
    }
}

private fun loadProps(): Properties {
    val props = Properties()
    runCatching {
        if (propsFile.isFile) FileInputStream(propsFile).use { props.load(it) }
    }
    return props
}
