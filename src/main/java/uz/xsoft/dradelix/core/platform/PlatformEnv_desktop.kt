/*
 * Reads the JVM process environment, returning null when the variable is unset.
 */
package uz.xsoft.dradelix.core.platform

actual fun platformGetenv(name: String): String? = System.getenv(name)
