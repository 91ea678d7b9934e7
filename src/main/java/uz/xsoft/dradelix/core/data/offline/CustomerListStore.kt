/*
 * Keeps the last customer-list snapshot of each shop for offline use.
 */
package uz.xsoft.dradelix.core.data.offline

internal interface CustomerListStore {
    fun load(shopId: String): CustomerListSnapshot?

    fun save(snapshot: CustomerListSnapshot)

    /** A null or blank id clears every shop. */
    fun clear(shopId: String?)
}
