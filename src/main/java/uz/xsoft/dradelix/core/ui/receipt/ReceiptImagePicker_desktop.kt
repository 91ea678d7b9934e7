/*
 * Gives desktop code a picker callback that opens a native file dialog and reads the chosen image.
 * The image is scaled to at most RECEIPT_IMAGE_MAX_WIDTH_PX wide on a white background and
 * returned as JPEG base64 text. Each call of the returned lambda launches a coroutine in the
 * composition scope. The dialog and encoding run on the IO dispatcher, and the dialog itself is
 * pushed to the Swing event thread. Cancelling the dialog produces no callback, and any thrown
 * error is passed to onError.
 */
package uz.xsoft.dradelix.core.ui.receipt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Color
import java.awt.FileDialog
import java.awt.Frame
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import javax.swing.SwingUtilities

/**
 * Desktop (JVM): Swing `FileDialog` (OS-native fayl dialogi) + ImageIO ishlatamiz.
 * Tanlangan rasm WHITE fonga "flatten" bo'lib, keyin JPEG base64'ga.
 */
@Composable
fun rememberReceiptImagePicker(
    onPicked: (String) -> Unit,
    onError: (String) -> Unit,
): (() -> Unit)? {
    val scope = rememberCoroutineScope()
    // The remembered lambda reads these states, so it always calls the latest callbacks without
    // being recreated.
    val pickedState = rememberUpdatedState(onPicked)
    val errorState = rememberUpdatedState(onError)

    return remember(scope, pickedState, errorState) {
        {
            scope.launch {
                runCatching {
                    withContext(Dispatchers.IO) {
                        chooseImageFile()?.let { encodeReceiptImage(it.readBytes()) }
                    }
                }.onSuccess { base64 ->
                    if (base64 != null) pickedState.value(base64)
                }.onFailure { e ->
                    errorState.value(e.message ?: "Rasmni o'qib bo'lmadi")
                }
            }
        }
    }
}

private fun chooseImageFile(): File? {
    var result: File? = null
    // invokeAndWait blocks the IO thread until the modal dialog closes, so result is set before it
    // is returned.
    SwingUtilities.invokeAndWait {
        val dialog = FileDialog(null as Frame?, "Chek uchun rasm tanlang", FileDialog.LOAD)
        dialog.setFilenameFilter { _, name ->
            val lower = name.lowercase()
            lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".bmp")
        }
        dialog.isVisible = true
        val dir = dialog.directory
        val file = dialog.file
        dialog.dispose()
        if (dir != null && file != null) result = File(dir, file)
    }
    return result
}

fun encodeReceiptImage(bytes: ByteArray): String {
    val src = ImageIO.read(ByteArrayInputStream(bytes))
        ?: error("Rasm formati qo'llanmaydi")

    // Kenglikni RECEIPT_IMAGE_MAX_WIDTH_PX gacha kichraytiramiz (kattalashtirmaymiz).
    val scale = (RECEIPT_IMAGE_MAX_WIDTH_PX.toDouble() / src.width.coerceAtLeast(1)).coerceAtMost(1.0)
    val targetW = (src.width * scale).toInt().coerceAtLeast(1)
    val targetH = (src.height * scale).toInt().coerceAtLeast(1)

    // 1) Oq fonda flatten + skalyalash (Graphics2D).
    val flattened = BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_RGB)
    val g1 = flattened.createGraphics()
    g1.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
    // The target is RGB with no alpha, so transparent source pixels are filled with the white
    // background colour.
    g1.drawImage(src, 0, 0, targetW, targetH, Color.WHITE, null)
    g1.dispose()

    // 2) JPEG sifatida chiqaramiz.
    val out = ByteArrayOutputStream()
    // ImageIO.write returns false when it has no writer for the format.
    if (!ImageIO.write(flattened, "jpg", out)) error("JPEG yozib bo'lmadi")

    return Base64.getEncoder().encodeToString(out.toByteArray())
}
