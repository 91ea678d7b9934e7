/*
 * Keeps up to MAX bitmaps keyed by URL in memory, and LinkedHashMap insertion order makes put drop
 * the earliest inserted entry first.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.ui.graphics.ImageBitmap
import java.util.LinkedHashMap

object ImageBitmapCache {
    private const val MAX = 250
    private val map = LinkedHashMap<String, ImageBitmap>()
    fun get(url: String): ImageBitmap? = map[url]
    fun put(url: String, bitmap: ImageBitmap) {
        // Evicts the oldest entry once the cache is full.
        if (map.size >= MAX) map.keys.firstOrNull()?.let { map.remove(it) }
        map[url] = bitmap
    }
}
