/*
 * Serializable sales cart whose money totals are recomputed on every read from its line items and
 * a cart-level discount, floored at zero.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Cart(
    val id: String = "",
    val sellerId: String = "",
    val shiftId: String = "",
    val customerId: String = "",
    val customerTagId: String = "",
    val items: List<CartItem> = emptyList(),
    val cartDiscountAmount: Double = 0.0,
    val status: CartStatus = CartStatus.ACTIVE,
    val createdAt: Long = 0L,
) {
    val subtotalGross: Double get() = items.sumOf { it.lineGross }
    val lineDiscountTotal: Double get() = items.sumOf { it.lineDiscountTotal }
    val subtotalAfterLines: Double get() = subtotalGross - lineDiscountTotal
    /**
     * Example: 50.0 after line discounts minus a 70.0 cart discount gives 0.0, not -20.0.
     */
    val payableAmount: Double get() = (subtotalAfterLines - cartDiscountAmount).coerceAtLeast(0.0)
    val totalAmount: Double get() = payableAmount
    /**
     * Counts the full cart discount even when the zero floor absorbed part of it.
     */
    val totalDiscount: Double get() = lineDiscountTotal + cartDiscountAmount
    val itemsCount: Int get() = items.size
}
