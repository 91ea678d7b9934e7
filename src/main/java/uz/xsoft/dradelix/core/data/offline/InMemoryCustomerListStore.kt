/*
 * Keeps the latest customer-list snapshot for each shop id in a plain map owned by this store.
 * Saving the same id again overwrites the earlier snapshot.
 */
package uz.xsoft.dradelix.core.data.offline

/**
 * [CustomerListStore] kept in process memory. Clearing with a null or blank id drops everything.
 */
internal class InMemoryCustomerListStore : CustomerListStore {
    private val memory = mutableMapOf<String, CustomerListSnapshot>()

    override fun load(shopId: String): CustomerListSnapshot? = memory[shopId]

    override fun save(snapshot: CustomerListSnapshot) {
        // Blank ids are dropped silently, so load never finds a snapshot under a blank id.
        if (snapshot.shopId.isBlank()) return
        memory[snapshot.shopId] = snapshot
    }

    override fun clear(shopId: String?) {
        if (shopId.isNullOrBlank()) memory.clear() else memory.remove(shopId)
    }
}
