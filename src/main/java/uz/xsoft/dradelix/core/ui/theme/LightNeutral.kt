/*
 * Holds fixed, fully opaque light-mode neutral colors for backgrounds, surfaces, text on surfaces,
 * outlines and success/error pairs; internal, so the color schemes file can read them.
 */
package uz.xsoft.dradelix.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Light neutral palette.
 */
internal object LightNeutral {
    val background = Color(0xFFF2F4F7)
    val surface = Color(0xFFFFFFFF)
    val surfaceVariant = Color(0xFFEEF1F4)

    /**
     * These are dark tones, so text drawn with them contrasts with the light surfaces above.
     */
    val onSurface = Color(0xFF0F1720)
    val onSurfaceVariant = Color(0xFF5B6673)

    val outline = Color(0xFF646E79)
    val outlineVariant = Color(0xFFC9D0D8)

    val success = Color(0xFF137A39)
    val successContainer = Color(0xFFE7F6EC)

    val error = Color(0xFFB91C1C)
    val errorContainer = Color(0xFFFDECEC)
}
