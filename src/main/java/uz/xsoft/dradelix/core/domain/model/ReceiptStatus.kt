/*
 * Marks whether a receipt was completed or had some items returned.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class ReceiptStatus {
    COMPLETED,
    RETURNED_PARTIALLY
}
