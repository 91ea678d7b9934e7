/*
 * Checks product ordering and stock arithmetic on small hand-built products. The first test runs
 * pinsFirst and withVisiblePinOrder on one four-item list. The second covers pack detection, pack
 * quantity from parent stock, and recipe yields with their availability.
 */
package uz.xsoft.dradelix.core.domain

import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.domain.product.ProductPacks
import uz.xsoft.dradelix.core.domain.product.RecipeStock
import uz.xsoft.dradelix.core.domain.product.pinsFirst
import uz.xsoft.dradelix.core.domain.product.withVisiblePinOrder
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ProductRulesTest {
    @Test
    fun pinsComeFirstInTheirOrder() {
        val list = listOf(
            Product(id = "a"),
            Product(id = "b", pinned = true, pinOrder = 2),
            Product(id = "c", pinned = true),
            Product(id = "d", pinned = true, pinOrder = 1),
        )
        // Pinned items with a pinOrder come first in that order (d=1, b=2). A pinned item without
        // a pinOrder (c) follows them, and unpinned a stays last. With enabled false the list
        // comes back unchanged.
        assertEquals(listOf("d", "b", "c", "a"), list.pinsFirst(enabled = true).map { it.id })
        assertEquals(list, list.pinsFirst(enabled = false))
        assertEquals(listOf("c", "b", "d", "a"), list.withVisiblePinOrder(listOf("c", "d")).pinsFirst(enabled = true).map { it.id })
        // A visible order that names only an unpinned id leaves the list equal to the input.
        assertEquals(list, list.withVisiblePinOrder(listOf("a")))
    }

    @Test
    fun packsAndRecipesCountWholeUnitsFromStock() {
        val pack = Product(id = "p12", parentProductId = "p1", packFactor = 12.0)
        assertTrue(ProductPacks.isPack(pack))
        assertFalse(ProductPacks.isPack(pack.copy(packFactor = null)))
        // 25 parent units at a factor of 12 give 2 whole packs, since 25/12 = 2.08 is cut to 2. A
        // zero factor yields 0 instead of a division result.
        assertEquals(2.0, ProductPacks.displayQuantity(parentStock = 25.0, factor = 12.0))
        assertEquals(0.0, ProductPacks.displayQuantity(parentStock = 25.0, factor = 0.0))
        // The yields are 7.5/2 = 3.75 cut to 3, 5/2 = 2.5 cut to 2, and 0 when the second argument
        // is zero. available reports 2 for the yields 3 and 2.
        val makes = listOf(RecipeStock.makes(7.5, 2.0), RecipeStock.makes(5.0, 2.0), RecipeStock.makes(3.0, 0.0))
        assertEquals(listOf(3.0, 2.0, 0.0), makes)
        assertEquals(2.0, RecipeStock.available(makes.take(2)))
    }
}
