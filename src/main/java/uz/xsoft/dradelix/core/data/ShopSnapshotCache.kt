/*
 * Remembers shops by id so a lookup needs no refetch. For example, put("a", shop whose id is "b")
 * makes both get("a") and get("b") return that shop.
 */
package uz.xsoft.dradelix.core.data

import uz.xsoft.dradelix.core.domain.model.Shop

/**
 * Cache of [Shop] rows keyed by id.
 *
 * Every write replaces the backing map with a fresh copy instead of mutating it in place.
 */
internal class ShopSnapshotCache {

    private var byId: Map<String, Shop> = emptyMap()

    /** Returns the cached row for [shopId], or null if not seen yet or [shopId] is blank. */
    fun get(shopId: String): Shop? = shopId.takeIf { it.isNotBlank() }?.let { byId[it] }

    /**
     * Stores [shop] under both [requestedId] and [shop.id], skipping blank keys.
     */
    fun put(requestedId: String, shop: Shop) {
        // The old map object is never changed; only the reference is swapped at the end.
        val next = byId.toMutableMap()
        if (requestedId.isNotBlank()) next[requestedId] = shop
        if (shop.id.isNotBlank()) next[shop.id] = shop
        byId = next
    }
}
