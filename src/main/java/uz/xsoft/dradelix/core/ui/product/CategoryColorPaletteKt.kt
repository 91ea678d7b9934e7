/*
 * Resolves a category swatch for the current theme, recomputing only when the color key or the
 * dark-theme flag changes.
 */
@file:JvmName("CategoryColorPaletteKt")

package uz.xsoft.dradelix.core.ui.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import uz.xsoft.dradelix.core.ui.isDradeLixDarkTheme

@Composable
fun rememberCategorySwatch(colorKey: String?): CategoryColorPalette.Swatch {
    val dark = isDradeLixDarkTheme()
    return remember(colorKey, dark) { CategoryColorPalette.swatch(colorKey, dark) }
}
