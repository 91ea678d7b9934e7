package uz.xsoft.dradelix.core.ui.design

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Component-local interaction tokens: shared visual constants for the row
 * interaction system.
 */
object DradeLixInteractionTokens {
    /** Hover state-layer alpha over `onSurface`. Subtle but perceptible. */
    const val HOVER_ALPHA: Float = 0.06f

    /** Pressed state-layer alpha over `onSurface`. Stronger than hover. */
    const val PRESSED_ALPHA: Float = 0.10f

    /** Selected/active border width, drawn in `scheme.primary`. */
    val selectedBorderWidth: Dp = 2.dp

    /** Keyboard focus-ring width (distinct from the selected border). */
    val focusRingWidth: Dp = 2.dp
}
