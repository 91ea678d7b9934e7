/*
 * Implements the expect ProductImageAddButton as a 96 dp square button that opens a native AWT
 * file dialog. A click launches a coroutine that runs pickFromFileDialog on the IO dispatcher.
 * That call blocks on the Swing thread until the dialog closes, then reads and compresses the
 * chosen file. The Result is unfolded so a picked image goes to onPicked, while a cancelled dialog
 * and any exception both go to onError.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.awt.FileDialog
import java.awt.Frame
import java.io.File
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ProductImageAddButton(
    enabled: Boolean,
    onPicked: (PickedLocalImage) -> Unit,
    onError: (String) -> Unit,
    allowMultipleFromGallery: Boolean,
) {
    val scope = rememberCoroutineScope()
    val launch: () -> Unit = {
        scope.launch {
            // Moves the blocking dialog and file read off the caller's thread; fold then runs back
            // in the scope's context.
            withContext(Dispatchers.IO) { pickFromFileDialog() }
                .fold(
                    onSuccess = { img ->
                        if (img != null) onPicked(img) else onError("Rasm tanlanmadi")
                    },
                    onFailure = { onError(it.message ?: "Rasm tanlash xato") },
                )
        }
    }

    val side = 96.dp
    val outerShape = RoundedCornerShape(10.dp)
    val bg = MaterialTheme.colorScheme.surfaceVariant

    Surface(
        modifier = Modifier.size(side),
        shape = outerShape,
        color = bg,
    ) {
        TextButton(
            modifier = Modifier.size(side),
            enabled = enabled,
            onClick = launch,
            content = {
                Text("📁", style = MaterialTheme.typography.headlineLarge)
            },
        )
    }
}

// Shows a native open dialog on the AWT thread and compresses the chosen image; null when nothing was chosen.
private fun pickFromFileDialog(): Result<PickedLocalImage?> = runCatching {
    var chosen: File? = null
    // invokeAndWait blocks until the modal dialog closes, so chosen is assigned before it is read
    // below.
    SwingUtilities.invokeAndWait {
        val dialog = FileDialog(null as Frame?, "Rasm tanlang", FileDialog.LOAD).apply {
            setFilenameFilter { _, name ->
                val ln = name.lowercase()
                ln.endsWith(".jpg") || ln.endsWith(".jpeg") || ln.endsWith(".png") || ln.endsWith(".webp")
            }
            isVisible = true
        }
        val dir = dialog.directory
        val file = dialog.file
        // Both stay null on cancel, which leaves chosen null.
        if (dir != null && file != null) {
            chosen = File(dir, file)
        }
    }
    val f = chosen ?: return@runCatching null
    DesktopImageCompressor.compress(f.readBytes(), f.name)
}
