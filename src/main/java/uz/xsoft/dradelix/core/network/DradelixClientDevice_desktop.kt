/*
 * Describes the desktop machine from JVM system properties and environment variables. The OS name
 * is reduced to a short family name, and the host name and CPU architecture are combined into the
 * device model.
 */
package uz.xsoft.dradelix.core.network

internal fun platformClientDevice(): DradelixClientDevice {
    val raw = System.getProperty("os.name")?.trim().orEmpty()
    val os = when {
        raw.startsWith("Windows", ignoreCase = true) -> "Windows"
        raw.startsWith("Mac", ignoreCase = true) -> "macOS"
        raw.startsWith("Linux", ignoreCase = true) -> "Linux"
        raw.isBlank() -> "Desktop"
        else -> raw
    }
    val arch = System.getProperty("os.arch")?.trim().orEmpty()
    val host = (System.getenv("COMPUTERNAME")
        ?: System.getenv("HOSTNAME")
        ?: "")
        .trim()
    // A missing host becomes "PC" and a blank arch is dropped, so host "WS1" with arch "amd64"
    // gives "WS1 · amd64".
    val deviceModel = listOf(host.ifBlank { "PC" }, arch)
        .filter { it.isNotBlank() }
        .joinToString(" · ")
    return DradelixClientDevice(
        os = os,
        osVersion = System.getProperty("os.version")?.trim().orEmpty(),
        deviceModel = deviceModel,
    )
}
