/*
 * Serializable stock receipt summary with cart, supplier, item count and total quantity, plus
 * optional item lines and completion time.
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

/**
 * Input without items or completedAtEpochMs still decodes, to an empty list and null.
 */
@Serializable
data class DradeLixStockReceiptDetailDto(
    val cartId: Long,
    val cartName: String,
    val supplierName: String,
    val itemCount: Int,
    val totalQuantity: Double,
    val items: List<DradeLixStockReceiptItemDto> = emptyList(),
    val completedAtEpochMs: Long? = null
)
