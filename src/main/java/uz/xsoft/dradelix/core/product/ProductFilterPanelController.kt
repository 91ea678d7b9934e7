/*
 * Writes filter panel input into the shared ProductCatalogFilterCache. Each range and toggle
 * setter compares the new value with the cached one, and calls bumpFilters only when something
 * actually changed. Category changes are written without a bump.
 */
package uz.xsoft.dradelix.core.product

import uz.xsoft.dradelix.core.ui.component.digitsOnlyAmount

/** Kategoriya, keng filtr diapazonlari va toggle holatini [ProductCatalogFilterCache] ga yozadi. */
class ProductFilterPanelController(
    private val cache: ProductCatalogFilterCache,
) {
    fun selectCategory(category: String) {
        // Unlike ranges and toggles, a new category is stored without calling bumpFilters.
        if (cache.selectedCategory != category) {
            cache.selectedCategory = category
        }
    }

    fun applyRanges(
        minQuantity: String,
        maxQuantity: String,
        minPrice: String,
        maxPrice: String,
    ): Boolean {
        // Quantities are only trimmed, while prices go through digitsOnlyAmount. The equality
        // check therefore compares normalized strings, so retyping the same amount in a different
        // form returns false and triggers no bump.
        val trimmedMinQ = minQuantity.trim()
        val trimmedMaxQ = maxQuantity.trim()
        val trimmedMinP = digitsOnlyAmount(minPrice)
        val trimmedMaxP = digitsOnlyAmount(maxPrice)
        if (cache.minQuantity == trimmedMinQ &&
            cache.maxQuantity == trimmedMaxQ &&
            cache.minPrice == trimmedMinP &&
            cache.maxPrice == trimmedMaxP
        ) {
            return false
        }
        cache.minQuantity = trimmedMinQ
        cache.maxQuantity = trimmedMaxQ
        cache.minPrice = trimmedMinP
        cache.maxPrice = trimmedMaxP
        cache.bumpFilters()
        return true
    }

    fun setOnlyWithImages(value: Boolean) {
        if (cache.onlyWithImages == value) return
        cache.onlyWithImages = value
        cache.bumpFilters()
    }

    fun setOnlyShared(value: Boolean) {
        // onlyShared can be true only while sharedProductsEnabled is true. With it off,
        // setOnlyShared(true) stores false and usually changes nothing.
        val next = cache.sharedProductsEnabled && value
        if (cache.onlyShared == next) return
        cache.onlyShared = next
        cache.bumpFilters()
    }

    fun clearAll() {
        cache.clearAll()
    }
}
