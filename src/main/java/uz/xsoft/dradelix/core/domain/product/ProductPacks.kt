/*
 * Helpers that tell pack products apart and derive a pack's shown count and default cost from its
 * parent product's stock and cost.
 */
package uz.xsoft.dradelix.core.domain.product

import kotlin.math.floor
import uz.xsoft.dradelix.core.domain.model.Product

/** Qadoqlar bilan ishlash uchun kichik domain yordamchilari. */
object ProductPacks {
    /**
     * Both a non-blank parent id and a positive factor are required; a null factor counts as zero,
     * so it is not a pack.
     */
    fun isPack(product: Product): Boolean = product.parentProductId.isNotBlank() && (product.packFactor ?: 0.0) > 0.0

    /** Ko'rsatish uchun soni = parentStock / factor, pastga yaxlitlangan; factor <= 0 bo'lsa 0. */
    fun displayQuantity(parentStock: Double, factor: Double): Double {
        if (factor <= 0.0) return 0.0
        // E.g. parent stock 25 and factor 12 give floor(2.083) = 2 whole packs.
        return floor(parentStock / factor)
    }

    /** Default cost hisoblash: parentCost × factor */
    fun defaultCost(parentCost: Double, factor: Double): Double = parentCost * factor
}
