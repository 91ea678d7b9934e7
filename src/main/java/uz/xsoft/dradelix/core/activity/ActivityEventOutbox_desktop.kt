/*
 * Stores each key as its own text file under the user's home directory. Reads and writes swallow
 * I/O errors, so a failed read looks like an empty value.
 */
package uz.xsoft.dradelix.core.activity

import java.io.File

// JVM desktop — file-backed store in ~/.dradelix/activity/

private fun prefsFile(key: String): File {
    val dir = File(File(System.getProperty("user.home"), ".dradelix"), "activity")
    dir.mkdirs()
    return File(dir, "$key.txt")
}

internal fun activityPrefsRead(key: String): String =
    runCatching { prefsFile(key).let { if (it.exists()) it.readText() else "" } }.getOrDefault("")

internal fun activityPrefsWrite(key: String, value: String) {
    runCatching { prefsFile(key).writeText(value) }
}
