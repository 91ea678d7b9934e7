/*
 * Converts a CustomerListSnapshot to JSON text and back. Default values are written out, and
 * unknown keys are ignored on read.
 */
package uz.xsoft.dradelix.core.data.offline

import kotlinx.serialization.json.Json

internal object CustomerListSnapshotCodec {
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    fun encode(snapshot: CustomerListSnapshot): String =
        json.encodeToString(CustomerListSnapshot.serializer(), snapshot)

    fun decode(raw: String): CustomerListSnapshot? =
        runCatching { json.decodeFromString(CustomerListSnapshot.serializer(), raw) }.getOrNull()
}
