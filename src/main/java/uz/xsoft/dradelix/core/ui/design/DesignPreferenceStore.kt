/*
 * Stores design settings as string properties in propsFile: boolean flags for the variant
 * preference, the cached option and onboarding, plus free-form theme strings. Each getter rereads
 * the file. Each setter loads, changes one key and rewrites the whole file, so back-to-back
 * setters each touch disk. Absent boolean keys read as false, and the theme getters return null
 * until their first set.
 */
package uz.xsoft.dradelix.core.ui.design

import java.util.Properties

object DesignPreferenceStore {
    fun isPreferNew(): Boolean =
        loadProps().getProperty(KEY_PREFER_NEW, "false").toBoolean()

    fun setPreferNew(value: Boolean) {
        writeProp(KEY_PREFER_NEW, value.toString())
    }

    fun isOptionEnabledCached(): Boolean =
        loadProps().getProperty(KEY_OPTION_ENABLED, "false").toBoolean()

    fun setOptionEnabledCached(value: Boolean) {
        writeProp(KEY_OPTION_ENABLED, value.toString())
    }

    /** True once onboarding has been marked as completed. */
    fun isOnboardingCompleted(): Boolean =
        loadProps().getProperty(KEY_ONBOARDING_COMPLETED, "false").toBoolean()

    fun setOnboardingCompleted(value: Boolean) {
        writeProp(KEY_ONBOARDING_COMPLETED, value.toString())
    }

    /** Last selected theme preset id. */
    fun themeId(): String? = loadProps().getProperty(KEY_THEME_ID)

    fun setThemeId(value: String) {
        writeProp(KEY_THEME_ID, value)
    }

    /** Last selected theme mode. */
    fun themeMode(): String? = loadProps().getProperty(KEY_THEME_MODE)

    fun setThemeMode(value: String) {
        writeProp(KEY_THEME_MODE, value)
    }

    private fun writeProp(key: String, value: String) {
        // Creates the parent directory on the first write. Without it, opening the output stream
        // would fail on a fresh install.
        propsFile.parentFile?.mkdirs()
        val props = loadProps()
        props.setProperty(key, value)
        // store overwrites the whole file, so the load above is what keeps the other four keys.
        propsFile.outputStream().use { props.store(it, "DradeLix design variant") }
    }

    private fun loadProps(): Properties {
        val props = Properties()
        val file = propsFile
        if (file.isFile) {
            file.inputStream().use(props::load)
        }
        return props
    }

    private const val KEY_PREFER_NEW = "prefer_new"
    private const val KEY_OPTION_ENABLED = "option_enabled"
    private const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
    private const val KEY_THEME_ID = "theme_id"
    private const val KEY_THEME_MODE = "theme_mode"
}
