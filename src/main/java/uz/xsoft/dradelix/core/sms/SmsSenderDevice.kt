/*
 * Describes an SMS-sending phone for serialization and builds its display label.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

@Serializable
data class SmsSenderDevice(
    val id: Long,
    val userId: Long = 0,
    val userName: String = "",
    val deviceName: String = "",
    val deviceKey: String = "",
    val lastSeenAt: Long = 0,
) {
    /**
     * Joins non-blank names with a dot; both blank and id 7 gives "Telefon #7".
     */
    val label: String
        get() = listOf(userName, deviceName)
            .filter { it.isNotBlank() }
            .joinToString(" · ")
            .ifBlank { "Telefon #$id" }
}
