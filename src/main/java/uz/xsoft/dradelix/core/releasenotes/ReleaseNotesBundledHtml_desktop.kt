/*
 * Reads release-notes/<slug>-<version>.html from the classpath as UTF-8, for example
 * release-notes/seller-1.2.0.html. Returns null when the file is missing or cannot be read.
 */
package uz.xsoft.dradelix.core.releasenotes

fun loadBundledReleaseNotesHtml(app: DradeLixAppKind, versionName: String): String? {
    val path = "release-notes/${app.slug}-$versionName.html"
    val stream = Thread.currentThread().contextClassLoader.getResourceAsStream(path) ?: return null
    return runCatching { stream.bufferedReader(Charsets.UTF_8).use { it.readText() } }.getOrNull()
}
