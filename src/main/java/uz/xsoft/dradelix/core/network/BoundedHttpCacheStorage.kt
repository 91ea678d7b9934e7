/*
 * Keeps Ktor HttpCache responses in memory as per-URL lists of variants told apart by vary keys.
 * Every public operation runs under one mutex. store and find move the URL to the end of the map,
 * and store then evicts whole URL groups from the front until the byte total fits.
 */
package uz.xsoft.dradelix.core.network

import io.ktor.client.plugins.cache.storage.CacheStorage
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.http.Url
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// ─────────────────────────────────────────────────────────────────────
//  HttpCache uchun o'lcham cheklangan in-memory CacheStorage.
//  Umumiy baytlar maxBytes dan oshsa, LRU tartibida eng eski
//  yozuvlar o'chiriladi. Thread-safe (mutex).
// ─────────────────────────────────────────────────────────────────────

internal class BoundedHttpCacheStorage(private val maxBytes: Long) : CacheStorage {

    private val mutex = Mutex()
    // Kiritish tartibi: remove + put yozuvni oxiriga o'tkazadi (LRU).
    private val entries = LinkedHashMap<String, MutableList<CachedResponseData>>()
    private var totalBytes = 0L

    override suspend fun store(url: Url, data: CachedResponseData) {
        // This check runs before locking, and a body exactly maxBytes long is still kept.
        if (data.body.size > maxBytes) return   // bitta katta javob butun keshni yemasin
        mutex.withLock {
            val key = url.toString()
            // Removing and then reinserting the key puts it last, so it becomes the most recently
            // used group.
            val variants = entries.remove(key) ?: mutableListOf()
            // shu urlning mavjud bir xil vary-keyli yozuvini almashtir
            dropVariantLocked(variants, data.varyKeys)
            variants.add(data)
            totalBytes += data.body.size
            entries[key] = variants
            // With maxBytes 100, an existing group A of 70 and a new group B of 60, the total is
            // 130, so A is dropped (total 60) and B stays.
            evictLocked()
        }
    }

    override suspend fun find(url: Url, varyKeys: Map<String, String>): CachedResponseData? {
        return mutex.withLock {
            val key = url.toString()
            // A miss returns null without changing the order, while a hit re-inserts the list last
            // even when no variant matches.
            val list = entries.remove(key) ?: return@withLock null
            entries[key] = list   // qayta tartiblash (oxirgi qo'llanganda)
            // vary-keylari aynan mos keladigan birinchi yozuv
            return@withLock list.firstOrNull { d ->
                varyKeys.all { (k, v) -> d.varyKeys[k] == v } && d.varyKeys.size == varyKeys.size
            }
        }
    }

    /**
     * This returns a snapshot set and does not refresh the URL's recency.
     */
    override suspend fun findAll(url: Url): Set<CachedResponseData> =
        mutex.withLock { entries[url.toString()]?.toSet() ?: emptySet() }

    override suspend fun remove(url: Url, varyKeys: Map<String, String>) {
        mutex.withLock {
            val key = url.toString()
            val list = entries[key] ?: return@withLock
            dropVariantLocked(list, varyKeys)
            if (list.isEmpty()) entries.remove(key)
        }
    }

    override suspend fun removeAll(url: Url) {
        mutex.withLock {
            entries.remove(url.toString())?.let { list -> totalBytes -= list.sumOf { d -> d.body.size.toLong() } }
        }
    }

    /** Keshdagi joriy baytlar soni. */
    suspend fun totalBytes(): Long = mutex.withLock { totalBytes }

    suspend fun clear() = mutex.withLock {
        entries.clear()
        totalBytes = 0L
    }

    private fun dropVariantLocked(variants: MutableList<CachedResponseData>, varyKeys: Map<String, String>) {
        variants.removeAll { old ->
            val same = old.varyKeys == varyKeys
            if (same) totalBytes -= old.body.size
            same
        }
    }

    // LRU: eng eski (LinkedHashMap birinchi) yozuvlardan olib tashlab, limit ichiga tushiramiz.
    private fun evictLocked() {
        val it = entries.entries.iterator()
        while (totalBytes > maxBytes && it.hasNext()) {
            val eldest = it.next()
            totalBytes -= eldest.value.sumOf { d -> d.body.size.toLong() }
            it.remove()
        }
    }
}
