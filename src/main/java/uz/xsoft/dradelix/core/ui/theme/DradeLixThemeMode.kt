/*
 * Stores the user's theme choice by a string id and resolves it to a dark flag, with AUTO
 * following the system setting.
 */
package uz.xsoft.dradelix.core.ui.theme

/**
 * App theme mode: AUTO (follow system) / LIGHT / DARK.
 */
enum class DradeLixThemeMode(
    val id: String,
    val title: String,
) {
    AUTO("auto", "Avto"),
    LIGHT("light", "Kun"),
    DARK("dark", "Tun");

    /** Resolves to the concrete dark flag the palette needs. */
    fun isDark(systemDark: Boolean): Boolean = when (this) {
        AUTO -> systemDark
        LIGHT -> false
        DARK -> true
    }

    companion object {
        /**
         * An unknown or null id falls back to AUTO.
         */
        fun fromId(id: String?): DradeLixThemeMode = entries.firstOrNull { it.id == id } ?: AUTO
    }
}
