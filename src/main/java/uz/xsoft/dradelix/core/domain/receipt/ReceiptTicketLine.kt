/*
 * Models one printed receipt line and builds it from either a sale item or a return item. from
 * works out the per-unit discount, the line gross and the discount total from the sale item, and
 * marks prices that are below cost or below the recommended price. fromReturnItem prices the line
 * at the return price, with no discount and no warning.
 */
package uz.xsoft.dradelix.core.domain.receipt

import uz.xsoft.dradelix.core.domain.model.ReceiptItem
import uz.xsoft.dradelix.core.domain.model.ReturnItem

data class ReceiptTicketLine(
    val productName: String,
    val quantity: Double,
    val unit: String,
    val unitPrice: Double,
    /** Qator bo‘yicha jami chegirma */
    val lineDiscountTotal: Double,
    val effectiveUnitPrice: Double,
    val lineGross: Double,
    val totalPrice: Double,
    /**
     * [WARNING_BELOW_COST], [WARNING_BELOW_RECOMMENDED] yoki null.
     */
    val priceWarning: String? = null,
) {
    /**
     * A line also counts as discounted when its effective price is under the unit price, even if
     * its discount total is zero.
     */
    val hasDiscount: Boolean = lineDiscountTotal > 0.0 || unitPrice > effectiveUnitPrice

    companion object {
        const val WARNING_BELOW_RECOMMENDED = "BELOW_RECOMMENDED"
        const val WARNING_BELOW_COST = "BELOW_COST"

        fun from(item: ReceiptItem): ReceiptTicketLine {
            // An explicit per-unit discount takes priority over a percentage; a price of 10000 at
            // 5% gives 500 per unit.
            val discPu = if (item.lineDiscountPerUnit > 0.0) {
                item.lineDiscountPerUnit
            } else if (item.discountPercentage > 0.0) {
                item.unitPrice * item.discountPercentage / 100.0
            } else {
                0.0
            }
            val gross = item.unitPrice * item.quantity
            // With no per-unit discount, any gap between the gross and the stored total counts as
            // discount: 3 × 10000 = 30000 gross against a 28000 total gives 2000.
            val discountTotal = when {
                discPu > 0.0 -> discPu * item.quantity
                gross > item.totalPrice -> gross - item.totalPrice
                else -> 0.0
            }
            // Below cost is checked first, so an item that is both below cost and below the
            // recommended price gets WARNING_BELOW_COST.
            val warning = when {
                item.isBelowCost -> WARNING_BELOW_COST
                item.isBelowRecommended -> WARNING_BELOW_RECOMMENDED
                else -> null
            }
            return ReceiptTicketLine(
                productName = item.productName,
                quantity = item.quantity,
                unit = item.unit,
                unitPrice = item.unitPrice,
                lineDiscountTotal = discountTotal,
                effectiveUnitPrice = item.effectiveUnitPrice,
                lineGross = gross,
                totalPrice = item.totalPrice,
                priceWarning = warning,
            )
        }

        /**
         * Gross and total are both the return price times the quantity, so hasDiscount is always
         * false here.
         */
        fun fromReturnItem(item: ReturnItem) = ReceiptTicketLine(
            productName = item.productName,
            quantity = item.quantity,
            unit = item.unit,
            unitPrice = item.returnPrice,
            lineDiscountTotal = 0.0,
            effectiveUnitPrice = item.returnPrice,
            lineGross = item.returnPrice * item.quantity,
            totalPrice = item.returnPrice * item.quantity,
        )
    }
}
