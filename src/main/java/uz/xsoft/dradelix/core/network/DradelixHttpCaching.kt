/*
 * Sets up a Ktor client with an HTTP response cache held in one size-limited storage, plus
 * decoding of compressed responses.
 */
package uz.xsoft.dradelix.core.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.cache.HttpCache

/** ~24 MB HTTP kesh hajmi. */
const val DEFAULT_HTTP_CACHE_MAX_BYTES: Long = 24L * 1024L * 1024L

/**
 * The default maxBytes is 24 × 1024 × 1024 = 25,165,824 bytes, and it is passed unchanged to
 * BoundedHttpCacheStorage.
 */
fun HttpClientConfig<*>.installDradelixHttpCaching(maxBytes: Long = DEFAULT_HTTP_CACHE_MAX_BYTES) {
    val cacheStorage = BoundedHttpCacheStorage(maxBytes)
    // hajm chegarasi storage ichida qo'llanadi; public va private kesh bitta storage'dan foydalanadi
    install(HttpCache) {
        publicStorage(cacheStorage)
        privateStorage(cacheStorage)
    }
    // gzip/deflate javoblarni ochish
    installDradelixContentEncoding()
}
