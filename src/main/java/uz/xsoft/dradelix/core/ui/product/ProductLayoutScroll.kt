/*
 * Keeps one list scroll state and one grid scroll state, and carries the scroll position across a
 * layout switch through a shared anchor index. Two effects, keyed on each state's first visible
 * index alone, write only the active mode's index into the anchor, so a mode switch by itself
 * leaves the anchor as the old mode left it. The switch effect
 * replays that anchor onto the newly active state. The search effect sends both states and the
 * anchor back to zero. The prevGrid and prevSearch values stop the first composition from
 * scrolling anything.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import uz.xsoft.dradelix.core.ui.scroll.scrollToItemSafely

/**
 * List ↔ Grid almashinganda list [rememberLazyListState] alohida bo‘lgani uchun
 * scroll yo‘qolganday ko‘rinadi — joriy rejimning birinchi ko‘rinadigan elementi
 * eslab qolinadi va yangi rejim state’iga qayta qo‘llanadi. Qidiruv o‘zgarsa
 * scroll boshiga qaytadi.
 */
@Composable
fun rememberProductLayoutScroll(
    isGrid: Boolean,
    searchQuery: String,
): Pair<LazyListState, LazyGridState> {
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()

    // This is the only value passed between the two modes, and it is read when the mode switches.
    var anchor by remember { mutableStateOf(0) }
    var prevGrid by remember { mutableStateOf(isGrid) }
    var prevSearch by remember { mutableStateOf(searchQuery) }

    LaunchedEffect(listState.firstVisibleItemIndex) {
        if (!isGrid) anchor = listState.firstVisibleItemIndex
    }
    LaunchedEffect(gridState.firstVisibleItemIndex) {
        if (isGrid) anchor = gridState.firstVisibleItemIndex
    }

    LaunchedEffect(isGrid) {
        // On the first launch prevGrid already equals isGrid, so opening the screen keeps the
        // current position.
        if (prevGrid == isGrid) return@LaunchedEffect
        prevGrid = isGrid
        val idx = anchor.coerceAtLeast(0)
        if (isGrid) gridState.scrollToItemSafely(idx) else listState.scrollToItemSafely(idx)
    }

    LaunchedEffect(searchQuery) {
        if (prevSearch == searchQuery) return@LaunchedEffect
        prevSearch = searchQuery
        listState.scrollToItemSafely(0)
        gridState.scrollToItemSafely(0)
        // Without this reset, the next toggle would restore a position from before the search.
        anchor = 0
    }

    return listState to gridState
}
