/*
 * Holds one serializable cart line and derives all its pricing from the stored inputs. A fixed or
 * percentage discount per unit lowers the effective unit price. The line totals and the below-cost
 * and below-recommended flags are worked out on each read, not stored.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable
import uz.xsoft.dradelix.core.domain.pricing.isSellBelowRecommended

@Serializable
data class CartItem(
    val productId: String = "",
    val productName: String = "",
    val quantity: Double = 0.0,
    val unitPrice: Double = 0.0,
    val costPrice: Double = 0.0,
    val recommendedPrice: Double = 0.0,
    val lineDiscountPerUnit: Double = 0.0,
    val discountPercentage: Double = 0.0,
    val unit: String = "dona",
) {
    val effectiveUnitPrice: Double
        get() = (unitPrice - resolvedLineDiscountPerUnit).coerceAtLeast(0.0)

    // A fixed per-unit discount takes precedence over the percentage discount.
    private val resolvedLineDiscountPerUnit: Double
        get() = when {
            lineDiscountPerUnit > 0.0 -> lineDiscountPerUnit
            // Example: a unitPrice of 200 with 15 percent gives 30 off each unit, so the effective
            // price is 170.
            discountPercentage > 0.0 -> unitPrice * discountPercentage / 100.0
            else -> 0.0
        }

    val lineGross: Double
        get() = unitPrice * quantity

    // The discount counts only down to the clamped effective price, so a line never goes negative.
    val lineDiscountTotal: Double
        get() = (unitPrice - effectiveUnitPrice) * quantity

    val totalPrice: Double
        get() = lineGross - lineDiscountTotal

    val originalTotal: Double
        get() = lineGross

    val isBelowCost: Boolean
        get() = costPrice > 0.0 && effectiveUnitPrice <= costPrice

    /**
     * This excludes prices already flagged below cost, so isBelowCost and isBelowRecommended are
     * never both true.
     */
    val isBelowRecommended: Boolean
        get() = isSellBelowRecommended(effectiveUnitPrice, recommendedPrice) &&
            (costPrice <= 0.0 || effectiveUnitPrice > costPrice)
}
