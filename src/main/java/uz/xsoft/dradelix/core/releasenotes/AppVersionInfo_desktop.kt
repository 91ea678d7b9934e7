/*
 * Takes the version name from dradelix.app.version, then from jpackage.app-version, and finally uses
 * "dev", skipping blank values. The code is 0 when DesktopVersion.codeOf returns null.
 */
package uz.xsoft.dradelix.core.releasenotes

import uz.xsoft.dradelix.core.update.DesktopVersion

fun platformAppVersion(): AppVersionInfo {
    val name = System.getProperty("dradelix.app.version")
        ?.takeIf(String::isNotBlank)
        ?: System.getProperty("jpackage.app-version")?.takeIf(String::isNotBlank)
        ?: "dev"
    return AppVersionInfo(
        code = DesktopVersion.codeOf(name)?.toInt() ?: 0,
        name = name,
    )
}
