/*
 * Desktop loader that reads the URL's bytes on the IO dispatcher and decodes them with Skia. Any
 * exception, whether from the network or from decoding, returns null instead of propagating.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import org.jetbrains.skia.Image

suspend fun loadNetworkImageBitmap(url: String): ImageBitmap? = withContext(Dispatchers.IO) {
    runCatching {
        val bytes = URL(url).openStream().use { it.readBytes() }
        Image.makeFromEncoded(bytes).toComposeImageBitmap()
    }.getOrNull()
}
