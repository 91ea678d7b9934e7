/*
 * Tests cart pricing: per-line discounts and the line net, the cart discount and the payable
 * total, reading the recommended price back from a built description, and the quota for selling
 * below the recommended price.
 */
package uz.xsoft.dradelix.core.domain

import uz.xsoft.dradelix.core.domain.model.Cart
import uz.xsoft.dradelix.core.domain.model.CartItem
import uz.xsoft.dradelix.core.domain.model.Currency
import uz.xsoft.dradelix.core.domain.model.Shop
import uz.xsoft.dradelix.core.domain.pricing.belowCostBlockedSaleMessage
import uz.xsoft.dradelix.core.domain.pricing.belowCostQuotaUnits
import uz.xsoft.dradelix.core.domain.pricing.buildProductDescription
import uz.xsoft.dradelix.core.domain.pricing.canConsumeBelowCostQuota
import uz.xsoft.dradelix.core.domain.pricing.lineNet
import uz.xsoft.dradelix.core.domain.pricing.migrateFromDiscountPercentage
import uz.xsoft.dradelix.core.domain.pricing.parseRecommendedPriceFromDescription
import uz.xsoft.dradelix.core.domain.pricing.payableAmount
import uz.xsoft.dradelix.core.domain.pricing.totalDiscountAmount
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PricingTest {
    @Test
    fun cartLineWithDiscountsGivesItsNetAndThePayable() {
        // 15% of 12_000 becomes a per-unit discount of 1_800, so the net is 3 × (12_000 − 1_800) =
        // 30_600.
        val line = CartItem(productId = "p1", quantity = 3.0, unitPrice = 12_000.0, discountPercentage = 15.0).migrateFromDiscountPercentage()
        assertEquals(1_800.0, line.lineDiscountPerUnit)
        assertEquals(30_600.0, line.lineNet())
        val cart = Cart(items = listOf(line), cartDiscountAmount = 600.0)
        // Payable is 30_600 − 600 = 30_000. The total discount is 3 × 1_800 + 600 = 6_000.
        assertEquals(30_000.0, cart.payableAmount())
        assertEquals(6_000.0, cart.totalDiscountAmount())
        // A cart discount larger than the lines' sum gives a payable of 0, never a negative one.
        assertEquals(0.0, cart.copy(cartDiscountAmount = 40_000.0).payableAmount())
        val overDiscounted = CartItem(productId = "p2", quantity = 2.0, unitPrice = 1_000.0, lineDiscountPerUnit = 1_500.0)
        // A per-unit discount above the price gives a line total of 0, so adding this line leaves
        // the payable at 30_000.
        assertEquals(0.0, overDiscounted.totalPrice)
        assertEquals(30_000.0, cart.copy(items = listOf(line, overDiscounted)).payableAmount())
    }

    @Test
    fun recommendedPriceReadsBackFromTheDescription() {
        val text = buildProductDescription("izoh", 12_345_678.5, Currency.USD, null)
        // A large fractional USD price survives the round trip through the description text.
        assertEquals(12_345_678.5, parseRecommendedPriceFromDescription(text))
    }

    @Test
    fun salesBelowTheRecommendedPriceNeedQuota() {
        val cart = Cart(
            items = listOf(
                CartItem(productName = "Non", quantity = 1.0, unitPrice = 9_000.0, costPrice = 7_000.0, recommendedPrice = 10_000.0),
                CartItem(productName = "Suv", quantity = 2.0, unitPrice = 10_000.0, lineDiscountPerUnit = 0.5, recommendedPrice = 10_000.0),
            ),
            cartDiscountAmount = 1_000.0,
        )
        // The expected quota here is 2 units for this cart.
        assertEquals(2, cart.belowCostQuotaUnits())
        // Consuming quota needs allowSellBelowCost and enough units left: 2 of 2 passes, 1 of 2
        // fails, and a shop that disallows it fails even with 5 left.
        assertTrue(Shop(allowSellBelowCost = true, belowCostQuotaRemaining = 2).canConsumeBelowCostQuota(2))
        assertFalse(Shop(allowSellBelowCost = true, belowCostQuotaRemaining = 1).canConsumeBelowCostQuota(2))
        assertFalse(Shop(allowSellBelowCost = false, belowCostQuotaRemaining = 5).canConsumeBelowCostQuota(2))
        val message = cart.belowCostBlockedSaleMessage()
        // The message uses whole-cart sums: paid 9_000 + 2 × 9_999.5 − 1_000 = 27_999 against
        // recommended 3 × 10_000 = 30_000.
        assertTrue(message.startsWith("«Non» tavsiyaviy narxidan past") && message.contains("(to'lov 27999, tavsiya 30000)"), message)
    }
}
