/*
 * Serializable line of a stock receipt; unit falls back to "dona" when omitted.
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

@Serializable
data class DradeLixStockReceiptItemDto(
    val productId: Long,
    val productName: String,
    val quantity: Double,
    val unit: String = "dona",
)
