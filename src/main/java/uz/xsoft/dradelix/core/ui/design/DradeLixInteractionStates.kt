/*
 * Maps a row's selected, hovered and pressed flags to a DradeLixRowVisualState, turns that state
 * into a container colour, and applies the result as a Compose modifier. The modifier reads hover,
 * press and focus from one MutableInteractionSource. It ignores hover and press unless onClick is
 * set, then picks the background through dradeLixRowVisualState and dradeLixRowContainerColor. It then
 * adds a selected border or a keyboard focus ring. Its own hoverable and combinedClickable report
 * into that same source, so clicks and hovers feed back into the state read at the top.
 * dradeLixSelectedOn is a standalone helper for keeping primaryContainer distinguishable from a
 * given background.
 */
package uz.xsoft.dradelix.core.ui.design

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import kotlin.math.abs

/**
 * Selection outranks pointer state, and press outranks hover when unselected. A selected row that
 * is hovered or pressed becomes SELECTED_HOVERED, so there is no separate selected-pressed state.
 * For example, selected=false, hovered=true, pressed=true gives PRESSED.
 */
fun dradeLixRowVisualState(
    selected: Boolean,
    hovered: Boolean,
    pressed: Boolean,
): DradeLixRowVisualState = when {
    selected && (hovered || pressed) -> DradeLixRowVisualState.SELECTED_HOVERED
    selected -> DradeLixRowVisualState.SELECTED
    pressed -> DradeLixRowVisualState.PRESSED
    hovered -> DradeLixRowVisualState.HOVERED
    else -> DradeLixRowVisualState.IDLE
}

/**
 * Row container colour per state.
 * Hover/press are tinted over [base] composited onto [scheme.surface] so the
 * result is independent of any transparency in [base] — guarantees distinct,
 * opaque hover/pressed colours. Idle returns [base] as is; selected states use
 * `primaryContainer`.
 */
fun dradeLixRowContainerColor(
    state: DradeLixRowVisualState,
    scheme: ColorScheme,
    base: Color = scheme.surface,
): Color {
    // Source-over blend of onSurface at the given alpha. On an opaque under colour with alpha
    // 0.06, each channel ends up 94% under and 6% onSurface.
    fun overlay(alpha: Float, under: Color): Color =
        scheme.onSurface.copy(alpha = alpha).compositeOver(under)
    return when (state) {
        DradeLixRowVisualState.IDLE -> base
        // opaqueOver first flattens a translucent base onto surface, so the tint is applied to an
        // opaque colour and the result is opaque too.
        DradeLixRowVisualState.HOVERED -> overlay(DradeLixInteractionTokens.HOVER_ALPHA, base.opaqueOver(scheme.surface))
        DradeLixRowVisualState.PRESSED -> overlay(DradeLixInteractionTokens.PRESSED_ALPHA, base.opaqueOver(scheme.surface))
        DradeLixRowVisualState.SELECTED -> scheme.primaryContainer
        // This state is also reached while pressed, so a selected row gets only the lighter hover
        // tint on press.
        DradeLixRowVisualState.SELECTED_HOVERED -> overlay(DradeLixInteractionTokens.HOVER_ALPHA, scheme.primaryContainer)
    }
}

/** Source-over this colour onto an opaque [under] (no‑op when this colour is opaque). */
private fun Color.opaqueOver(under: Color): Color = if (alpha >= 1f) this else compositeOver(under)

// ─────────────────────────── Modifier ───────────────────────────

/**
 * Uniform hover/press/selected/focus surface for interactive rows & cards.
 *
 * Draws the state-layer background + selected border, and when [onClick] is set
 * wires hover tracking, the pointer-hand icon and a `combinedClickable` without
 * indication.
 *
 * @param selected whether the row is the current selection (persists on hover).
 * @param onClick when non-null, makes the row clickable with hover tracking +
 *   pointer-hand icon.
 * @param shape clip shape for the state layer (match the row's corner radius).
 * @param base resting container color.
 * @param selectedBorder border width when selected, or `null` for no border.
 * @param interactionSource source shared by hover, press, focus and click
 *   handling. Omit to use a remembered one.
 * @param onDoubleClick/[onLongClick] forwarded to `.combinedClickable` when set.
 * @param role forwarded to `.combinedClickable`.
 * @param selectedColor optional container fill for the selected state (and its
 *   selected+hover blend) instead of `scheme.primaryContainer`.
 *   Non-selected states still derive from [base].
 */
@Composable
fun Modifier.dradeLixRowInteraction(
    selected: Boolean,
    onClick: (() -> Unit)? = null,
    shape: Shape = RectangleShape,
    base: Color = MaterialTheme.colorScheme.surface,
    selectedBorder: Dp? = DradeLixInteractionTokens.selectedBorderWidth,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onDoubleClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    role: Role? = null,
    selectedColor: Color? = null,
): Modifier {
    val scheme = MaterialTheme.colorScheme
    // All three flags come from the same source that hoverable and combinedClickable write to
    // below; each change recomposes and recomputes bg.
    val hovered by interactionSource.collectIsHoveredAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    val focused by interactionSource.collectIsFocusedAsState()
    // Show the keyboard focus ring only for keyboard navigation; with pointer
    // input the row's focus also flips on clicks/touches, which would paint a
    // stray primary outline. The hover fill alone carries pointer feedback.
    val keyboardFocus = LocalInputModeManager.current.inputMode == InputMode.Keyboard

    // Hover and press only count when the row is clickable.
    val clickable = onClick != null
    // Masking here keeps a non-clickable selected row at SELECTED and a non-clickable unselected
    // row at IDLE, whatever the source reports.
    val state = dradeLixRowVisualState(
        selected = selected,
        hovered = hovered && clickable,
        pressed = pressed && clickable,
    )
    // selectedColor only replaces the two selected states. SELECTED_HOVERED repeats the
    // HOVER_ALPHA blend that dradeLixRowContainerColor applies to primaryContainer, but over
    // selectedColor. All other states fall back to the base-derived colours.
    val bg = when {
        selectedColor == null -> dradeLixRowContainerColor(state, scheme, base)
        state == DradeLixRowVisualState.SELECTED -> selectedColor
        state == DradeLixRowVisualState.SELECTED_HOVERED ->
            scheme.onSurface.copy(alpha = DradeLixInteractionTokens.HOVER_ALPHA).compositeOver(selectedColor)
        else -> dradeLixRowContainerColor(state, scheme, base)
    }

    // Chain order: clip → background → border → hover → click.
    var mod = this
        .clip(shape)
        .background(bg)
    // The selected border takes precedence over the focus ring. If selected but selectedBorder is
    // null, the else branch still lets the keyboard focus ring show.
    if (selected && selectedBorder != null) {
        mod = mod.border(selectedBorder, scheme.primary, shape)
    } else if (focused && keyboardFocus) {
        mod = mod.border(DradeLixInteractionTokens.focusRingWidth, scheme.primary, shape)
    }
    // Without onClick nothing emits hover or press into the source, which matches the masking
    // above. indication = null leaves the bg state layer as the only press feedback.
    if (onClick != null) {
        mod = mod
            .hoverable(interactionSource)
            .pointerHoverIcon(PointerIcon.Hand)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                role = role,
                onLongClick = onLongClick,
                onDoubleClick = onDoubleClick,
                onClick = onClick,
            )
    }
    return mod
}

/** primaryContainer over [under], blended to a tinted-onSurface wash when it would be invisible. */
fun dradeLixSelectedOn(scheme: ColorScheme, under: Color): Color {
    val pc = scheme.primaryContainer
    // Treats primaryContainer as too close when its luminance is within 0.04 of under. For
    // example, 0.90 against 0.88 differs by 0.02, so a 10% onSurface wash is added; 0.90 against
    // 0.50 returns primaryContainer unchanged.
    return if (abs(pc.luminance() - under.luminance()) < 0.04f) {
        scheme.onSurface.copy(alpha = 0.10f).compositeOver(pc)
    } else {
        pc
    }
}
