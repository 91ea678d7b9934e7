package uz.xsoft.dradelix.core.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Brand-owned color slots.
 */
@Immutable
public data class DradeLixBrandSlots(
    val primary: Color,
    val onPrimary: Color,
    val container: Color,
    val onContainer: Color,

    val accent: Color = primary,
    val onAccent: Color = onPrimary,

    val header: Color = accent,
    val onHeader: Color = onAccent,

    val background: Color? = null,
    val surface: Color? = null,
    val surfaceVariant: Color? = null,
    val outlineVariant: Color? = null,

    /**
     * Optional additional neutral slots.
     */
    val outline: Color? = null,
    val onSurface: Color? = null,
    val onSurfaceVariant: Color? = null,
    val success: Color? = null,
    val successContainer: Color? = null,
)
