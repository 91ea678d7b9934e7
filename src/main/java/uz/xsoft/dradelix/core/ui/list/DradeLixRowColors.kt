package uz.xsoft.dradelix.core.ui.list

import androidx.compose.ui.graphics.Color

/**
 * Background and foreground colors for a row.
 */
data class DradeLixRowColors(val bg: Color, val fg: Color)
