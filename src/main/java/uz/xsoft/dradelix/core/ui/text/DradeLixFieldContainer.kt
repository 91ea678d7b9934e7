/*
 * Draws the shared field background and border. The four flags are first reduced to one visual
 * state, and that state picks the border width and color. The container box then paints the fill
 * and border over its full size. State priority runs error, disabled, focused, hovered, idle, so
 * an error still shows on a disabled field. Text color and selection colors come from the same
 * Material color scheme, with a grayness check on the primary color.
 */
package uz.xsoft.dradelix.core.ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun dradeLixFieldVisualState(
    enabled: Boolean,
    isError: Boolean,
    focused: Boolean,
    hovered: Boolean,
): DradeLixFieldVisualState = when {
    // Checked first, so enabled=false with isError=true still gives ERROR rather than DISABLED.
    isError -> DradeLixFieldVisualState.ERROR
    !enabled -> DradeLixFieldVisualState.DISABLED
    focused -> DradeLixFieldVisualState.FOCUSED
    hovered -> DradeLixFieldVisualState.HOVERED
    else -> DradeLixFieldVisualState.IDLE
}

fun dradeLixFieldBorder(
    state: DradeLixFieldVisualState,
    scheme: ColorScheme,
): Pair<Dp, Color> = when (state) {
    // Only error and focused get the 2 dp width. Every other state uses 1 dp.
    DradeLixFieldVisualState.ERROR -> 2.dp to scheme.error
    DradeLixFieldVisualState.FOCUSED -> 2.dp to scheme.primary
    DradeLixFieldVisualState.HOVERED -> 1.dp to scheme.outline
    DradeLixFieldVisualState.IDLE -> 1.dp to scheme.outlineVariant
    DradeLixFieldVisualState.DISABLED -> 1.dp to scheme.outlineVariant.copy(alpha = 0.5f)
}

@Composable
fun DradeLixFieldContainer(
    shape: Shape,
    enabled: Boolean,
    isError: Boolean,
    focused: Boolean,
    hovered: Boolean,
) {
    val scheme = MaterialTheme.colorScheme
    val state = dradeLixFieldVisualState(enabled, isError, focused, hovered)
    val (borderWidth, borderColor) = dradeLixFieldBorder(state, scheme)
    // Clip comes before background so the fill follows the shape, and the border is drawn on top
    // with the same shape. A disabled field gets the fill at 0.55 alpha.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(DradeLixFieldTokens.CONTAINER_TAG)
            .clip(shape)
            .background(
                if (enabled) scheme.surfaceVariant
                else scheme.surfaceVariant.copy(alpha = 0.55f),
            )
            .border(borderWidth, borderColor, shape),
    )
}

/** Qiymat matni rangi: dimmed bo‘lsa onSurface yarim shaffof bo‘ladi. */
@Composable
fun dradeLixFieldTextColor(dimmed: Boolean): Color {
    val onSurface = MaterialTheme.colorScheme.onSurface
    return if (dimmed) onSurface.copy(alpha = DradeLixFieldTokens.DisabledTextAlpha) else onSurface
}

/**
 * Primary deyarli kulrang bo‘lsa (chroma < 0.12), tanlov ranglari onSurface'dan olinadi,
 * aks holda primary'dan.
 */
fun dradeLixTextSelectionColors(scheme: ColorScheme): TextSelectionColors {
    val p = scheme.primary
    val maxChannel = maxOf(p.red, p.green, p.blue)
    val minChannel = minOf(p.red, p.green, p.blue)
    // Chroma is the gap between the largest and smallest channel. For example, primary (0.40,
    // 0.42, 0.45) gives 0.05, which is below 0.12, so the onSurface colors are used.
    val chroma = maxChannel - minChannel
    return if (chroma < 0.12f) {
        TextSelectionColors(
            handleColor = scheme.onSurface,
            backgroundColor = scheme.onSurface.copy(alpha = 0.22f),
        )
    } else {
        TextSelectionColors(
            handleColor = p,
            backgroundColor = p.copy(alpha = 0.35f),
        )
    }
}
