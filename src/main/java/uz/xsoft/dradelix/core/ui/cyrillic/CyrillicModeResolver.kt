/*
 * Derives Cyrillic state from plain booleans without reading or writing any stored state.
 */
package uz.xsoft.dradelix.core.ui.cyrillic

/** Pure resolver: the optional control is visible only when the option is enabled. */
object CyrillicModeResolver {
    /** Active only when the option is enabled and the user prefers Cyrillic. */
    fun isActive(optionEnabled: Boolean, preferCyrillic: Boolean): Boolean =
        optionEnabled && preferCyrillic

    /**
     * The switch shows whenever the option is enabled, regardless of the current preference.
     */
    fun isSwitchVisible(optionEnabled: Boolean): Boolean = optionEnabled
}
