package uz.xsoft.dradelix.core.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Brand-owned color slots.
 */
@Immutable
public data class DradeLixBrandSlots(
    val brand: Color,
    val onBrand: Color,
    val brand2: Color,
    val brandDeep: Color,

    val brandContainer: Color = brand,
    val onBrandContainer: Color = onBrand,

    val topBar: Color = brandContainer,
    val onTopBar: Color = onBrandContainer,

    val background: Color? = null,
    val surface: Color? = null,
    val surfaceVariant: Color? = null,
    val outlineStrong: Color? = null,

    /**
     * Optional additional neutral slots.
     */
    val outline: Color? = null,
    val textPrimary: Color? = null,
    val textSecondary: Color? = null,
    val success: Color? = null,
    val successContainer: Color? = null,
)
