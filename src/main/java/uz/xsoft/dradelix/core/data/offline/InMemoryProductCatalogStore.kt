/*
 * Keeps the latest product-catalogue snapshot for each shop id in a plain map owned by this store,
 * like InMemoryCustomerListStore.
 */
package uz.xsoft.dradelix.core.data.offline

internal class InMemoryProductCatalogStore : ProductCatalogStore {
    private val memory = mutableMapOf<String, ProductCatalogSnapshot>()

    override fun load(shopId: String): ProductCatalogSnapshot? = memory[shopId]

    override fun save(snapshot: ProductCatalogSnapshot) {
        if (snapshot.shopId.isBlank()) return
        memory[snapshot.shopId] = snapshot
    }

    override fun clear(shopId: String?) {
        if (shopId.isNullOrBlank()) memory.clear() else memory.remove(shopId)
    }
}
