/*
 * Keeps the last product-catalogue snapshot of each shop for offline use, in the form of
 * CustomerListStore.
 */
package uz.xsoft.dradelix.core.data.offline

interface ProductCatalogStore {
    fun load(shopId: String): ProductCatalogSnapshot?

    fun save(snapshot: ProductCatalogSnapshot)

    /** A null or blank id clears every shop. */
    fun clear(shopId: String?)
}
