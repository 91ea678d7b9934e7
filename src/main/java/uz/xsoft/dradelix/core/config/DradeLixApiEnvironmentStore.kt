/*
 * Persists the debug API environment choice under the environment key of a properties file; get
 * and set both reload the file, so nothing is cached.
 */
package uz.xsoft.dradelix.core.config

import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

/** Tanlangan muhit `~/.dradelix/api-environment.properties` faylida saqlanadi. */
object DradeLixApiEnvironmentStore {
    fun get(): DradeLixApiEnvironment {
        val raw = loadProps().getProperty("environment", "DEV")
        // Noma'lum qiymat bo'lsa DEV ga qaytadi
        return runCatching { DradeLixApiEnvironment.valueOf(raw!!) }.getOrDefault(DradeLixApiEnvironment.DEV)
    }

    fun set(environment: DradeLixApiEnvironment) {
        propsFile.parentFile?.mkdirs()
        // Reload first so other keys in the file survive the rewrite.
        val props = loadProps()
        props.setProperty("environment", environment.name)
        FileOutputStream(propsFile).use { props.store(it, "DradeLix API environment (debug)") }
    }

    private fun loadProps(): Properties {
        val props = Properties()
        if (propsFile.isFile) {
            FileInputStream(propsFile).use { props.load(it) }
        }
        return props
    }
}
