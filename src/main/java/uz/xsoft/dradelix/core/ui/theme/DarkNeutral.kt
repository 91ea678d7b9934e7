/*
 * Holds fixed, fully opaque dark-mode neutral colors for backgrounds, surfaces, text on surfaces,
 * outlines and success/error pairs; internal, so the color schemes file can read them.
 */
package uz.xsoft.dradelix.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Dark neutral palette.
 */
internal object DarkNeutral {
    val background = Color(0xFF0B0E12)
    val surface = Color(0xFF12161C)
    val surfaceVariant = Color(0xFF1A1F27)

    /**
     * These are light tones, so text drawn with them contrasts with the dark surfaces above.
     */
    val onSurface = Color(0xFFE8EDF2)
    val onSurfaceVariant = Color(0xFFA3ADB8)

    val outline = Color(0xFF949EA9)
    val outlineVariant = Color(0xFF3A424E)

    val success = Color(0xFF4ADE80)
    val successContainer = Color(0xFF10301D)

    val error = Color(0xFFF87171)
    val errorContainer = Color(0xFF3A1414)
}
