/*
 * Holds a supplier order with its line items, stored totals, status, source, creator and
 * timestamps for each lifecycle step.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys; status starts as "DRAFT",
 * timestamps as 0L, and the counts and totals are stored, not computed from items.
 */
@Serializable
data class VendorOrder(
    val id: String = "",
    val name: String = "",
    val supplierId: String = "",
    val supplierName: String = "",
    val items: List<VendorOrderItem> = emptyList(),
    val itemCount: Int = 0,
    val totalQuantity: Double = 0.0,
    val totalAmount: Double = 0.0,
    val status: String = "DRAFT",
    val source: VendorOrderSource = VendorOrderSource.MANAGER,
    val createdByUserId: String = "",
    val createdByName: String = "",
    val createdAt: Long = 0L,
    val completedAt: Long = 0L,
    val submittedAt: Long = 0L,
    val rejectedAt: Long = 0L,
    val rejectionReason: String = ""
)
