/*
 * Decides debug mode: a recognised dradelix.debug system property wins, otherwise DRADELIX_DEBUG,
 * where any unrecognised value means true; with neither set, debug is on.
 */
package uz.xsoft.dradelix.core.debug

fun isDebugBuild(): Boolean {
    // Tanilmagan qiymatda muhit o‘zgaruvchisiga o‘tiladi
    System.getProperty("dradelix.debug")?.lowercase()?.let { v ->
        when (v) {
            "true", "1", "yes", "on" -> return true
            "false", "0", "no", "off" -> return false
        }
    }
    System.getenv("DRADELIX_DEBUG")?.lowercase()?.let { v ->
        return when (v) {
            "false", "0", "no", "off" -> false
            "true", "1", "yes", "on" -> true
            else -> true
        }
    }
    return true
}
