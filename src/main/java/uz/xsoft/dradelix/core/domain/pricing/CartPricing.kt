/*
 * Derives per-line and whole-cart money figures from a Cart: line gross, line discount and net
 * feed the cart subtotals, and the payable amount subtracts the cart-wide discount last, clamped
 * at zero.
 */
package uz.xsoft.dradelix.core.domain.pricing

import uz.xsoft.dradelix.core.domain.model.Cart
import uz.xsoft.dradelix.core.domain.model.CartItem

/** Savat qatori chiqim narxi (skidkadan keyin). */
fun CartItem.effectiveUnitPrice(): Double =
    (unitPrice - lineDiscountPerUnit).coerceAtLeast(0.0)

fun CartItem.lineGross(): Double = unitPrice * quantity

fun CartItem.lineDiscountTotal(): Double = (unitPrice - effectiveUnitPrice()) * quantity

/**
 * Price 10000, per-unit discount 2000 and quantity 3 give 30000 − 6000 = 24000; a discount above
 * the price stops at zero, like effectiveUnitPrice.
 */
fun CartItem.lineNet(): Double = lineGross() - lineDiscountTotal()

/** Barcha qatorlar (skidkadan oldin). */
fun Cart.subtotalGross(): Double = items.sumOf { it.lineGross() }

fun Cart.lineDiscountTotal(): Double = items.sumOf { it.lineDiscountTotal() }

/** Qatorlar bo'yicha skidkadan keyin. */
fun Cart.subtotalAfterLines(): Double = subtotalGross() - lineDiscountTotal()

/** Har doim shu formula: (qatorlardan keyin) − (butun savat skidka). */
fun Cart.payableAmount(): Double =
    (subtotalAfterLines() - cartDiscountAmount).coerceAtLeast(0.0)

/** Jami skidka: qatorlar skidkasi + butun savat skidka. */
fun Cart.totalDiscountAmount(): Double = lineDiscountTotal() + cartDiscountAmount

fun CartItem.migrateFromDiscountPercentage(): CartItem {
    // Converts only when no per-unit discount is set and the percentage is positive; otherwise the
    // item is returned unchanged. For example, 12000 at 15% gives 1800 per unit.
    if (lineDiscountPerUnit > 0.0 || discountPercentage <= 0.0) return this
    val perUnit = unitPrice * discountPercentage / 100.0
    return copy(lineDiscountPerUnit = perUnit)
}
