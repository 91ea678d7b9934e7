/*
 * Builds a one-line OS description as "name (arch); version". Blank or missing properties become
 * Desktop or ?, and the result is cut to 500 characters.
 */
package uz.xsoft.dradelix.core.platform

fun platformDeviceInfo(): String {
    val os = System.getProperty("os.name")?.takeIf { it.isNotBlank() } ?: "Desktop"
    val arch = System.getProperty("os.arch")?.takeIf { it.isNotBlank() } ?: "?"
    val ver = System.getProperty("os.version")?.takeIf { it.isNotBlank() } ?: "?"
    return "$os ($arch); $ver".take(500)
}
