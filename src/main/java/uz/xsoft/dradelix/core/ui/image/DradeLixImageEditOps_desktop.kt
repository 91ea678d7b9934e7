/*
 * Decodes image bytes with ImageIO to report size, build a Compose preview, turn the image a
 * quarter turn or crop a centered square. Every path starts in decode. Info and preview return
 * null on unreadable bytes, while the two edits return the input bytes unchanged. Edited images
 * are drawn into an RGB buffer and re-encoded as JPEG by encodeJpeg.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import java.awt.Color
import java.awt.Graphics2D
import java.awt.geom.AffineTransform
import java.awt.image.AffineTransformOp
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import javax.imageio.stream.ImageOutputStream
import kotlin.math.min

fun dradeLixImageInfo(bytes: ByteArray): DradeLixDecodedImageInfo? {
    val image = decode(bytes) ?: return null
    return DradeLixDecodedImageInfo(width = image.width, height = image.height, sizeBytes = bytes.size)
}

fun dradeLixImagePreviewBitmap(bytes: ByteArray): ImageBitmap? {
    val image = decode(bytes) ?: return null
    return image.toComposeImageBitmap()
}

fun dradeLixRotateImage90(bytes: ByteArray): ByteArray {
    val source = decode(bytes) ?: return bytes
    // Width and height swap, so a 400x300 source gives a 300x400 target.
    val rotated = BufferedImage(source.height, source.width, BufferedImage.TYPE_INT_RGB)
    // Rotating about the origin maps (x, y) to (-y, x), and translating by the source height then
    // gives (height - y, x). The result is a clockwise quarter turn, so source pixel (0, 0) lands
    // at the top-right corner.
    val transform = AffineTransform().apply {
        translate(source.height.toDouble(), 0.0)
        rotate(Math.toRadians(90.0))
    }
    val op = AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR)
    op.filter(source, rotated)
    return encodeJpeg(rotated)
}

fun dradeLixCenterSquareCrop(bytes: ByteArray): ByteArray {
    val source = decode(bytes) ?: return bytes
    // The side is the shorter edge and the offsets center it: a 400x300 source gives side 300, x
    // 50 and y 0.
    val side = min(source.width, source.height).coerceAtLeast(1)
    val x = (source.width - side) / 2
    val y = (source.height - side) / 2
    val cropped = BufferedImage(side, side, BufferedImage.TYPE_INT_RGB)
    val g: Graphics2D = cropped.createGraphics()
    g.drawImage(source, 0, 0, side, side, x, y, x + side, y + side, Color.WHITE, null)
    g.dispose()
    return encodeJpeg(cropped)
}

private fun decode(bytes: ByteArray): BufferedImage? =
    runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

private fun encodeJpeg(image: BufferedImage): ByteArray {
    val out = ByteArrayOutputStream()
    val writers = ImageIO.getImageWritersByFormatName("jpeg")
    // Throws IllegalStateException when no JPEG writer is registered.
    check(writers.hasNext()) { "JPEG yozib bo'lmadi" }
    val writer = writers.next()
    val output: ImageOutputStream = ImageIO.createImageOutputStream(out)
    writer.output = output
    val param: ImageWriteParam = writer.defaultWriteParam
    if (param.canWriteCompressed()) {
        param.compressionMode = ImageWriteParam.MODE_EXPLICIT
        param.compressionQuality = 0.88f
    }
    // JPEG holds no alpha, so any other image type is redrawn into RGB over white.
    val rgb = if (image.type == BufferedImage.TYPE_INT_RGB) {
        image
    } else {
        BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB).also { converted ->
            val g = converted.createGraphics()
            g.drawImage(image, 0, 0, Color.WHITE, null)
            g.dispose()
        }
    }
    writer.write(null, IIOImage(rgb, null, null), param)
    output.close()
    writer.dispose()
    return out.toByteArray()
}
