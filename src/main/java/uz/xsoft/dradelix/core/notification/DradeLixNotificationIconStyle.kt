/*
 * Declares the two notification icon styles, FIXED and THEMED, as enum constants.
 */
package uz.xsoft.dradelix.core.notification

/** Bildirishnoma ikonkasi uslubi */
enum class DradeLixNotificationIconStyle {
    FIXED,
    THEMED,
}
