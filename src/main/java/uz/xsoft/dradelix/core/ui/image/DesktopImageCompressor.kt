/*
 * Decodes image bytes and shrinks the image so its longer edge is at most MAX_EDGE_PX. It then
 * flattens the image onto opaque RGB and re-encodes it as JPEG at JPEG_QUALITY. The result is
 * returned in a PickedLocalImage with a .jpg name and the image/jpeg type.
 */
package uz.xsoft.dradelix.core.ui.image

import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import kotlin.math.max

object DesktopImageCompressor {
    private const val MAX_EDGE_PX = 1_600
    private const val JPEG_QUALITY = 0.82f

    fun compress(bytes: ByteArray, fileName: String): PickedLocalImage {
        val source = ImageIO.read(ByteArrayInputStream(bytes))
            ?: error("Rasm o'qilmadi")
        val longest = max(source.width, source.height).coerceAtLeast(1)
        val scaled = if (longest <= MAX_EDGE_PX) {
            source
        } else {
            // Example: a 4000×3000 source gives ratio 0.4 and a 1600×1200 target, and the floor of
            // 1 stops a 4000×1 strip from reaching zero height.
            val ratio = MAX_EDGE_PX.toDouble() / longest.toDouble()
            val width = (source.width * ratio).toInt().coerceAtLeast(1)
            val height = (source.height * ratio).toInt().coerceAtLeast(1)
            BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).also { target ->
                val graphics = target.createGraphics()
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                // The white background fills transparent pixels, because TYPE_INT_RGB has no alpha
                // channel.
                graphics.drawImage(source, 0, 0, width, height, java.awt.Color.WHITE, null)
                graphics.dispose()
            }
        }
        val output = ByteArrayOutputStream()
        val writers = ImageIO.getImageWritersByFormatName("jpeg")
        if (!writers.hasNext()) error("JPEG yozib bo'lmadi")
        val writer = writers.next()
        val ios = ImageIO.createImageOutputStream(output)
        writer.output = ios
        val params = writer.defaultWriteParam
        // A writer that cannot compress keeps its default settings.
        if (params.canWriteCompressed()) {
            params.compressionMode = ImageWriteParam.MODE_EXPLICIT
            params.compressionQuality = JPEG_QUALITY
        }
        // An unscaled image keeps its decoded type, so for example an ARGB PNG is redrawn on white
        // before encoding.
        val rgb = if (scaled.type == BufferedImage.TYPE_INT_RGB) scaled else {
            BufferedImage(scaled.width, scaled.height, BufferedImage.TYPE_INT_RGB).also { target ->
                val graphics = target.createGraphics()
                graphics.drawImage(scaled, 0, 0, java.awt.Color.WHITE, null)
                graphics.dispose()
            }
        }
        writer.write(null, IIOImage(rgb, null, null), params)
        ios.close()
        writer.dispose()
        // "shop.png" becomes "shop.jpg", a name without a dot is kept whole, and ".png" gives a
        // blank base, so "photo.jpg" is used.
        val base = fileName.substringBeforeLast('.').ifBlank { "photo" }
        return PickedLocalImage(output.toByteArray(), "$base.jpg", "image/jpeg")
    }
}
