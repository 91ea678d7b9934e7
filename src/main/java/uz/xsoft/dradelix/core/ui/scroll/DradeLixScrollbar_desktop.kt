/*
 * Vertical scrollbars for lazy lists and lazy grids on desktop, both drawn with one shared style.
 * Each composable remembers a scrollbar adapter for its state. It then draws VerticalScrollbar
 * with 2.dp vertical padding appended after the caller's modifier. The style starts from the
 * ambient LocalScrollbarStyle, so other fields set higher in the tree carry through.
 */
package uz.xsoft.dradelix.core.ui.scroll

import androidx.compose.foundation.LocalScrollbarStyle
import androidx.compose.foundation.ScrollbarStyle
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun dradeLixScrollbarStyle(): ScrollbarStyle {
    val base = LocalScrollbarStyle.current
    // copy keeps the ambient shape and other fields; only thickness and the two colours change.
    // Both colours derive from the theme's onSurface, so they follow light and dark schemes.
    return base.copy(
        thickness = 8.dp,
        unhoverColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.18f),
        hoverColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.40f),
    )
}

@Composable
fun DradeLixVerticalScrollbar(
    state: LazyListState,
    modifier: Modifier = Modifier,
) {
    // The adapter is remembered against this state, so recomposition reuses it until a different
    // LazyListState is passed.
    val adapter = rememberScrollbarAdapter(state)
    VerticalScrollbar(
        adapter = adapter,
        modifier = modifier.padding(vertical = 2.dp),
        style = dradeLixScrollbarStyle(),
    )
}

@Composable
fun DradeLixVerticalGridScrollbar(
    state: LazyGridState,
    modifier: Modifier = Modifier,
) {
    // Same as the list variant, but the adapter reads a LazyGridState.
    val adapter = rememberScrollbarAdapter(state)
    VerticalScrollbar(
        adapter = adapter,
        modifier = modifier.padding(vertical = 2.dp),
        style = dradeLixScrollbarStyle(),
    )
}
