/*
 * Builds a category filter list from products, putting the fixed ALL entry first and then the
 * trimmed, distinct category names sorted.
 */
package uz.xsoft.dradelix.core.domain.product

import uz.xsoft.dradelix.core.domain.model.Product

/** Mahsulotlardan kategoriyalar ro'yxatini tuzadi; birinchi element doim ALL. */
object ProductCatalogCategories {
    const val ALL = "Barchasi"

    fun fromProducts(products: List<Product>): List<String> {
        val names = products.asSequence()
            .map { it.category.trim() }
            .filter { it.isNotEmpty() && it != ALL }
            .distinct()
            .sorted()
            .toList()
        return listOf(ALL) + names
    }
}
