/*
 * Holds one serializable receipt line with snapshots of cost and recommended price, deriving the
 * final per-unit sell price and two mutually exclusive loss flags from it.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable
import uz.xsoft.dradelix.core.domain.pricing.isSellBelowRecommended

@Serializable
data class ReceiptItem(
    val productId: String = "",
    val productName: String = "",
    val quantity: Double = 0.0,
    val unitPrice: Double = 0.0,
    val lineDiscountPerUnit: Double = 0.0,
    /** Legacy foiz chegirma (lineDiscountPerUnit 0 bo’lsa) */
    val discountPercentage: Double = 0.0,
    val totalPrice: Double = 0.0,
    val unit: String = "dona",
    /** Realizatsiya vaqtidagi olish narxi (snapshot) */
    val costPrice: Double = 0.0,
    /** Zavod tavsiyasi narxi (snapshot) */
    val recommendedPrice: Double = 0.0
) {
    /** Bir dona uchun yakuniy sotuv narxi. */
    val effectiveUnitPrice: Double
        get() = when {
            // A fixed per-unit discount takes precedence over the percentage and is floored at
            // zero, e.g. 10 minus 12 gives 0.
            lineDiscountPerUnit > 0.0 -> (unitPrice - lineDiscountPerUnit).coerceAtLeast(0.0)
            discountPercentage > 0.0 -> unitPrice * (1 - discountPercentage / 100.0)
            else -> unitPrice
        }

    /** Sotuv olish narxidan past — zarar. */
    val isBelowCost: Boolean
        get() = costPrice > 0.0 && effectiveUnitPrice <= costPrice

    /** Zavod tavsiyasi narxidan past, lekin olish narxidan yuqori — loss-leader. */
    val isBelowRecommended: Boolean
        get() {
            val sell = effectiveUnitPrice
            if (!isSellBelowRecommended(sell, recommendedPrice)) {
                return false
            }
            // A cost of zero or less counts as unknown; a sell at or below a known cost is left to
            // isBelowCost.
            return costPrice <= 0.0 || sell > costPrice
        }
}
