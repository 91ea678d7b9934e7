/*
 * A global mutable slot for an application context, typed as Any and null until assigned.
 */
package uz.xsoft.dradelix.core.platform

object PlatformAndroidContextHolder {
    var applicationContext: Any? = null
}
