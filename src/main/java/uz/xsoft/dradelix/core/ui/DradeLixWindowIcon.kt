/*
 * Loads an encoded image from the classpath as a window icon, or returns null if the resource is
 * missing or any step throws.
 */
package uz.xsoft.dradelix.core.ui

import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import org.jetbrains.skia.Image

fun dradeLixWindowIcon(resource: String = "dradelix_window_icon.png"): Painter? = runCatching {
    // Uses this module's classloader when the thread has no context loader.
    val loader = Thread.currentThread().contextClassLoader
        ?: DradeLixWindowIconAnchor::class.java.classLoader
    val bytes = loader.getResourceAsStream(resource)?.use { it.readBytes() } ?: return null
    BitmapPainter(Image.makeFromEncoded(bytes).toComposeImageBitmap())
}.getOrNull()
