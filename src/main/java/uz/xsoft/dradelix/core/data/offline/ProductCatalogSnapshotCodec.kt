/*
 * Turns a ProductCatalogSnapshot into JSON text and back; decode returns null instead of throwing
 * when the text cannot be read as a snapshot.
 */
package uz.xsoft.dradelix.core.data.offline

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ProductCatalogSnapshotCodec {

    private val json = Json {
        // Text carrying fields the snapshot class lacks still decodes, with those keys skipped.
        ignoreUnknownKeys = true
        // Fields still holding default values, such as usdToUzs, are written out too.
        encodeDefaults = true
    }

    fun encode(snapshot: ProductCatalogSnapshot): String =
        json.encodeToString(snapshot)

    fun decode(raw: String): ProductCatalogSnapshot? =
        runCatching { json.decodeFromString<ProductCatalogSnapshot>(raw) }.getOrNull()
}
