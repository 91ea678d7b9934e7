/*
 * makes counts whole batches per ingredient, and available takes the smallest, so the scarcest
 * ingredient limits output.
 */
package uz.xsoft.dradelix.core.domain.product

import kotlin.math.floor

/**
 * Tarkib (retsept) bo‘yicha tayyorlash mumkin bo‘lgan miqdor: har bir ingredient uchun butun son,
 * jami — eng kichigi.
 */
object RecipeStock {
    fun makes(stock: Double, recipeQty: Double): Double {
        if (recipeQty <= 0 || stock <= 0) return 0.0
        // Example: stock 7.5 with qty 2 gives 3.0.
        return floor(stock / recipeQty)
    }

    /**
     * An empty list gives 0.
     */
    fun available(makesList: List<Double>): Double = makesList.minOrNull() ?: 0.0
}
