/*
 * Renders a base64 image string as a fitted Compose image on desktop, with or without a leading
 * "base64," marker. If decoding fails, the image format is unreadable or the input is too long, it
 * draws nothing.
 */
package uz.xsoft.dradelix.core.ui.receipt

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO
import uz.xsoft.dradelix.core.domain.receipt.RECEIPT_IMAGE_MAX_BASE64_CHARS

@Composable
fun ReceiptFooterImage(base64: String, modifier: Modifier) {
    // Keyed on the string, so decoding runs again only when the input changes.
    val bitmap = remember(base64) {
        runCatching {
            // If there is no "base64," marker, the whole string is kept.
            val raw = base64.substringAfter("base64,", base64).trim()
            // Juda katta satrni decode qilmaymiz.
            if (raw.length > RECEIPT_IMAGE_MAX_BASE64_CHARS) return@runCatching null
            // The MIME decoder tolerates line breaks in the encoded text.
            val bytes = Base64.getMimeDecoder().decode(raw)
            ImageIO.read(ByteArrayInputStream(bytes))?.toComposeImageBitmap()
        }.getOrNull()
    } ?: return

    Image(
        bitmap = bitmap,
        contentDescription = "Chek rasmi",
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}
