/*
 * Converts mouse-wheel units into pixels for desktop scrolling, choosing the scale by the OS name
 * read from system properties.
 */
package uz.xsoft.dradelix.core.ui.scroll

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.sqrt

/**
 * Read once at top-level initialization. A missing property yields an empty name, which falls to
 * the square-root branch.
 */
private val osName = System.getProperty("os.name").orEmpty().lowercase()

/**
 * Pixels per wheel unit, picked per OS: a fixed 10.dp on macOS, a twentieth of the
 * viewport on Windows, otherwise the square root of the viewport height; never below 1.
 */
fun dradeLixWheelScrollPxPerUnit(density: Density, viewportHeightPx: Int): Float {
    // Negative heights count as 0. Viewport 900 px gives 45 on Windows and 30 elsewhere; height 0
    // gives 0, lifted to 1 below.
    val vh = viewportHeightPx.coerceAtLeast(0).toFloat()
    val onePage = with(density) {
        when {
            osName.contains("mac") -> 10.dp.toPx()
            osName.contains("win") -> vh / 20f
            else -> sqrt(vh.toDouble()).toFloat()
        }
    }
    return onePage.coerceAtLeast(1f)
}
