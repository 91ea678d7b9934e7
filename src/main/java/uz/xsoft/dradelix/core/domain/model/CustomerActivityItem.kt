/*
 * Holds one customer activity record for kotlinx serialization; every field has a default, so
 * fields absent from the input decode to those defaults.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerActivityItem(
    val type: String = "",
    val id: String = "",
    val displayId: String = "",
    val amount: Double = 0.0,
    val createdAt: Long = 0L,
    val customerTagId: String = "",
    val customerTagName: String = "",
    val productCount: Int = 0,
) {
    /**
     * Recomputed on each read and not serialized, since it has no backing field; unrecognized type
     * codes are returned unchanged.
     */
    val activityLabel: String
        get() = when (type) {
            "SALE" -> "Savdo"
            "RETURN" -> "Qaytarish"
            "DEBT_PAYMENT" -> "Qarz to'lov"
            else -> type
        }
}
