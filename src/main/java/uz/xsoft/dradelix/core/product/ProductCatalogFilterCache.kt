/*
 * Holds one shop's product catalog in memory, together with the user's filter inputs, and mirrors
 * it to a ProductCatalogStore so it can be restored later. Every hydrate and persist call runs
 * ensureShop first, and moving to a different non-blank shop id empties the catalog and resets all
 * filters. Products arrive through syncProducts or applySnapshot, and both pass category lists
 * through syncCategories so ALL_CATEGORY stays present. The filter fields are plain vars, so
 * observers learn of filter changes only through filtersRevisionFlow, which every clear method
 * bumps.
 */
package uz.xsoft.dradelix.core.product

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uz.xsoft.dradelix.core.data.offline.ProductCatalogSnapshot
import uz.xsoft.dradelix.core.data.offline.ProductCatalogStore
import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.domain.product.ProductCatalogCategories
import uz.xsoft.dradelix.core.domain.product.categoryCounts
import uz.xsoft.dradelix.core.domain.product.rankedBySearch
import uz.xsoft.dradelix.core.ui.product.CategoryColorPalette
import uz.xsoft.dradelix.core.util.currentTimeMillis

open class ProductCatalogFilterCache(
    private val catalogStore: ProductCatalogStore,
) {
    private val _selectedCategory = MutableStateFlow(ALL_CATEGORY)
    val selectedCategoryFlow: StateFlow<String> = _selectedCategory.asStateFlow()

    /**
     * Carries no meaning beyond change: each bumpFilters adds one, so collectors of
     * filtersRevisionFlow can re-run filtering even though the filter vars themselves are not
     * observable.
     */
    private val _filtersRevision = MutableStateFlow(0)
    val filtersRevisionFlow: StateFlow<Int> = _filtersRevision.asStateFlow()

    /**
     * Range bounds are kept as raw text, and blank means unset, which is exactly what
     * hasActiveFilters tests.
     */
    var minQuantity: String = ""
    var maxQuantity: String = ""
    var minPrice: String = ""
    var maxPrice: String = ""
    var onlyWithImages: Boolean = false
    var onlyShared: Boolean = false
    var sharedProductsEnabled: Boolean = false

    var selectedCategory: String
        get() = _selectedCategory.value
        set(value) {
            _selectedCategory.value = value
        }
    var allProducts: List<Product> = emptyList()
    var categories: List<String> = emptyList()
    var categoryFilterSearch: String = ""

    // Default USD -> UZS rate until a real one is known.
    private val _usdToUzs = MutableStateFlow(12800.0)
    val usdToUzsFlow: StateFlow<Double> = _usdToUzs.asStateFlow()

    var usdToUzs: Double
        get() = _usdToUzs.value
        set(value) {
            // Zero or negative rates are ignored, so the rate keeps its last positive value,
            // starting from 12800.0.
            if (value > 0) _usdToUzs.value = value
        }

    var categoryColorMap: Map<String, String> = emptyMap()

    /**
     * Zero means no load time is known, and isFresh then reports the cache as stale.
     */
    var productsLoadedAtMs: Long = 0L
        protected set

    private var cacheShopId: String = ""

    // Switching to another shop drops the cached catalog and resets the filters.
    fun ensureShop(shopId: String) {
        val sid = shopId.trim()
        if (sid.isBlank() || sid == cacheShopId) return
        // The first non-blank shop only records its id, because no cached data belongs to another
        // shop yet.
        if (cacheShopId.isNotBlank()) {
            allProducts = emptyList()
            categories = emptyList()
            categoryColorMap = emptyMap()
            productsLoadedAtMs = 0L
            clearAll()
        }
        cacheShopId = sid
    }

    fun hasCachedProducts(): Boolean = allProducts.isNotEmpty()

    fun productById(id: String): Product? = allProducts.firstOrNull { it.id == id }

    /**
     * Fresh needs products, a known load time and an age within maxAgeMs: loaded at 1_000_000 and
     * checked at 1_300_000 gives 300_000, which is still within the five-minute default.
     */
    fun isFresh(maxAgeMs: Long = 5 * 60_000L): Boolean =
        hasCachedProducts() && productsLoadedAtMs > 0 && currentTimeMillis() - productsLoadedAtMs <= maxAgeMs

    fun hydrateIfNeeded(shopId: String) {
        ensureShop(shopId)
        // Products already in memory win; the store is read only when the cache is empty, and a
        // null load leaves it empty.
        if (shopId.isBlank() || hasCachedProducts()) return
        catalogStore.load(shopId)?.let { applySnapshot(it) }
    }

    suspend fun hydrateIfNeededAsync(shopId: String) {
        ensureShop(shopId)
        if (shopId.isBlank() || hasCachedProducts()) return
        // Only the store read runs on the IO dispatcher; applySnapshot then runs back in the
        // caller's context.
        withContext(Dispatchers.IO) {
            catalogStore.load(shopId)
        }?.let { applySnapshot(it) }
    }

    fun persist(shopId: String) {
        ensureShop(shopId)
        if (shopId.isBlank() || allProducts.isEmpty()) return
        catalogStore.save(toSnapshot(shopId))
    }

    suspend fun persistAsync(shopId: String) {
        ensureShop(shopId)
        if (shopId.isBlank() || allProducts.isEmpty()) return
        // The snapshot is built before switching dispatchers, so it captures the fields and
        // savedAtMs as they are at call time.
        val snap = toSnapshot(shopId)
        withContext(Dispatchers.IO) {
            catalogStore.save(snap)
        }
    }

    fun applySnapshot(snapshot: ProductCatalogSnapshot) {
        allProducts = snapshot.products
        syncCategories(snapshot.categories)
        categoryColorMap = snapshot.categoryColors
        // A non-positive saved rate leaves the current rate in place.
        if (snapshot.usdToUzs > 0) usdToUzs = snapshot.usdToUzs
        // Uses the saved time rather than now, so isFresh measures age from when the snapshot was
        // written.
        productsLoadedAtMs = snapshot.savedAtMs
    }

    fun toSnapshot(shopId: String): ProductCatalogSnapshot =
        ProductCatalogSnapshot(
            shopId = shopId,
            products = allProducts,
            categories = categories,
            categoryColors = categoryColorMap,
            usdToUzs = usdToUzs,
            savedAtMs = currentTimeMillis(),
        )

    fun colorKeyFor(category: String): String =
        CategoryColorPalette.resolveColorKey(category, categoryColorMap)

    fun syncCategoryColors(map: Map<String, String>) {
        categoryColorMap = map
    }

    fun bumpFilters() {
        _filtersRevision.value = _filtersRevision.value + 1
    }

    /**
     * categoryFilterSearch and sharedProductsEnabled do not count toward active filters.
     */
    fun hasActiveFilters(): Boolean =
        selectedCategory != ALL_CATEGORY ||
            minQuantity.isNotBlank() ||
            maxQuantity.isNotBlank() ||
            minPrice.isNotBlank() ||
            maxPrice.isNotBlank() ||
            onlyWithImages ||
            onlyShared

    /**
     * Resets every filter, including the category search text, and bumps the revision only once.
     */
    fun clearAll() {
        selectedCategory = ALL_CATEGORY
        minQuantity = ""
        maxQuantity = ""
        minPrice = ""
        maxPrice = ""
        onlyWithImages = false
        onlyShared = false
        categoryFilterSearch = ""
        bumpFilters()
    }

    fun clearCategory() {
        selectedCategory = ALL_CATEGORY
        bumpFilters()
    }

    fun clearMinQuantity() {
        minQuantity = ""
        bumpFilters()
    }

    fun clearMaxQuantity() {
        maxQuantity = ""
        bumpFilters()
    }

    fun clearMinPrice() {
        minPrice = ""
        bumpFilters()
    }

    fun clearMaxPrice() {
        maxPrice = ""
        bumpFilters()
    }

    fun clearOnlyWithImages() {
        onlyWithImages = false
        bumpFilters()
    }

    fun clearOnlyShared() {
        onlyShared = false
        bumpFilters()
    }

    fun productsMatchingSearch(searchQuery: String): List<Product> {
        val q = searchQuery.trim()
        // A blank query returns the whole list in stored order, without ranking.
        if (q.isBlank()) return allProducts
        return allProducts.rankedBySearch(q)
    }

    /**
     * Rebuilds the whole count map on each call; an unknown category yields 0.
     */
    fun countForCategory(
        category: String,
        productSearchQuery: String = "",
    ): Int = categoryCountMap(productSearchQuery)[category] ?: 0

    fun categoryCountMap(productSearchQuery: String = ""): Map<String, Int> =
        categoryCounts(
            products = productsMatchingSearch(productSearchQuery),
            categories = categories,
            allCategory = ALL_CATEGORY,
        )

    /**
     * Leaves out the ALL label and matches by case-insensitive substring, so the search "RIN"
     * keeps "Drinks".
     */
    fun scrollableCategoriesFiltered(search: String): List<String> {
        val q = search.trim().lowercase()
        val others = categories.filter { it != ALL_CATEGORY }
        return if (q.isBlank()) others
        else others.filter { it.lowercase().contains(q) }
    }

    /**
     * Categories derived from the products come first, then earlier names not found among them, so
     * names added through addCategoryName survive a product refresh.
     */
    fun syncProducts(list: List<Product>) {
        allProducts = list
        productsLoadedAtMs = currentTimeMillis()
        val derived = ProductCatalogCategories.fromProducts(list)
        val extras = categories.filter { it != ALL_CATEGORY && it !in derived }
        syncCategories(derived + extras)
    }

    /**
     * Categories and colors stay; with products cleared, hasCachedProducts is false and the next
     * hydrate reads the store again.
     */
    fun invalidateProducts() {
        allProducts = emptyList()
        productsLoadedAtMs = 0L
    }

    /**
     * A list that already holds ALL_CATEGORY is kept as is; otherwise ["A","B"] becomes
     * ["Barchasi","A","B"].
     */
    fun syncCategories(list: List<String>) {
        categories = if (ALL_CATEGORY in list) list
        else listOf(ALL_CATEGORY) + list.filter { it != ALL_CATEGORY }
    }

    fun addCategoryName(name: String) {
        val trimmed = name.trim()
        if (trimmed.isBlank() || trimmed == ALL_CATEGORY) return
        // The duplicate check ignores case, so "tea" is rejected when "Tea" exists; a new name is
        // appended at the end.
        if (categories.any { it.equals(trimmed, ignoreCase = true) }) return
        syncCategories(categories + trimmed)
    }

    companion object {
        const val ALL_CATEGORY = "Barchasi"
    }
}
