/*
 * Holds one sale receipt as a serializable value: its line items, payments, discount and total
 * amounts, status, linked return ids, creation time, profit and exchange rate.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization accepts input that leaves any of them out
 * and fills in the default.
 */
@Serializable
data class Receipt(
    val id: String = "",
    val displayId: String = "",
    val shiftId: String = "",
    val sellerId: String = "",
    val sellerName: String = "",
    val customerId: String = "",
    val customerName: String = "",
    val customerTagId: String = "",
    val customerTagName: String = "",
    val items: List<ReceiptItem> = emptyList(),
    val payments: List<Payment> = emptyList(),
    val subtotalGross: Double = 0.0,
    val lineDiscountTotal: Double = 0.0,
    val cartDiscountAmount: Double = 0.0,
    val discountTotal: Double = 0.0,
    val totalAmount: Double = 0.0,
    val status: ReceiptStatus = ReceiptStatus.COMPLETED,
    val returnIds: List<String> = emptyList(),
    val createdAt: Long = 0L,
    val salesProfit: Double = 0.0,
    val usdRate: Double = 0.0,
)
