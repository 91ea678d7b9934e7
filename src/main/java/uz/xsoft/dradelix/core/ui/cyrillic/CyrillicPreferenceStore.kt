/*
 * Keeps two Cyrillic-mode flags, the user's preference and a cached option state, as text
 * properties in propsFile. Nothing is held in memory: each getter rereads the file, and each
 * setter reads the file, changes one key and rewrites it. A missing file or key reads as false.
 */
package uz.xsoft.dradelix.core.ui.cyrillic

import java.util.Properties

object CyrillicPreferenceStore {
    fun isPreferCyrillic(): Boolean =
        loadProps().getProperty(KEY_PREFER_CYRILLIC, "false").toBoolean()

    fun setPreferCyrillic(value: Boolean) {
        writeProp(KEY_PREFER_CYRILLIC, value.toString())
    }

    fun isOptionEnabledCached(): Boolean =
        loadProps().getProperty(KEY_OPTION_ENABLED, "false").toBoolean()

    fun setOptionEnabledCached(value: Boolean) {
        writeProp(KEY_OPTION_ENABLED, value.toString())
    }

    private fun writeProp(key: String, value: String) {
        // Creates the parent directory on first write so that opening the output stream can
        // succeed.
        propsFile.parentFile?.mkdirs()
        val props = loadProps()
        props.setProperty(key, value)
        // store rewrites the whole file, so the earlier load is what keeps the other key.
        propsFile.outputStream().use { props.store(it, "DradeLix cyrillic mode") }
    }

    private fun loadProps(): Properties {
        val props = Properties()
        val file = propsFile
        if (file.isFile) {
            file.inputStream().use(props::load)
        }
        return props
    }

    private const val KEY_PREFER_CYRILLIC = "prefer_cyrillic"
    private const val KEY_OPTION_ENABLED = "option_enabled"
}
