/*
 * Reads the JVM process environment, returning null when the variable is unset.
 */
package uz.xsoft.dradelix.core.platform

fun platformGetenv(name: String): String? = System.getenv(name)
