/*
 * Wraps the Material 3 FilterChip in a fixed app style: a 10dp rounded shape, a hand pointer on
 * hover, and colors and a border taken from the current MaterialTheme color scheme.
 * DradeLixFilterChip builds the chip and calls the two helper composables on each recomposition. It
 * passes its own selected and enabled flags to the border helper, so the border and the fill
 * change together.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.dp

/**
 * Filter chip түстері. Селект = фоны primary, текст пен икона onPrimary.
 */
@Composable
fun dradeLixFilterChipColors(): SelectableChipColors {
    val cs = MaterialTheme.colorScheme
    // Unselected chips use the surface color with onSurface text. Any parameter not set here, such
    // as the disabled colors, keeps its FilterChipDefaults value.
    return FilterChipDefaults.filterChipColors(
        containerColor = cs.surface,
        labelColor = cs.onSurface,
        iconColor = cs.onSurfaceVariant,
        // Селект болса — primary фоны
        selectedContainerColor = cs.primary,
        // Selected-дегі текст + икона — onPrimary (primary фоннда тап-таза)
        selectedLabelColor = cs.onPrimary,
        selectedLeadingIconColor = cs.onPrimary,
        selectedTrailingIconColor = cs.onPrimary,
    )
}

@Composable
fun dradeLixFilterChipBorder(
    selected: Boolean,
    enabled: Boolean = true,
): BorderStroke {
    val cs = MaterialTheme.colorScheme
    // The border is outlineVariant when unselected and primary when selected, so it matches the
    // selected primary fill; enabled is passed through so the library can apply its disabled
    // border style.
    return FilterChipDefaults.filterChipBorder(
        enabled = enabled,
        selected = selected,
        borderColor = cs.outlineVariant,
        selectedBorderColor = cs.primary,
    )
}

@Composable
fun DradeLixFilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier.pointerHoverIcon(PointerIcon.Hand),
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(10.dp),
        colors = dradeLixFilterChipColors(),
        border = dradeLixFilterChipBorder(selected, enabled),
    )
}
