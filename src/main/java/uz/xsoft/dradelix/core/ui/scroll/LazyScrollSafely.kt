/*
 * Wraps jumping and animated scroll-to-item calls on list and grid states. A failed scroll is
 * dropped instead of failing the caller's coroutine, while cancellation still stops it.
 */
package uz.xsoft.dradelix.core.ui.scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import java.util.concurrent.CancellationException

/**
 * Manfiy indeks 0 ga keltiriladi; bekor qilishdan boshqa xatolar e'tiborsiz qoldiriladi.
 */

suspend fun LazyListState.scrollToItemSafely(index: Int, scrollOffset: Int = 0) =
    ignoreNonCancellation { scrollToItem(index.coerceAtLeast(0), scrollOffset) }

/**
 * For example, index -3 animates to item 0.
 */
suspend fun LazyListState.animateScrollToItemSafely(index: Int, scrollOffset: Int = 0) =
    ignoreNonCancellation { animateScrollToItem(index.coerceAtLeast(0), scrollOffset) }

suspend fun LazyGridState.scrollToItemSafely(index: Int, scrollOffset: Int = 0) =
    ignoreNonCancellation { scrollToItem(index.coerceAtLeast(0), scrollOffset) }

suspend fun LazyGridState.animateScrollToItemSafely(index: Int, scrollOffset: Int = 0) =
    ignoreNonCancellation { animateScrollToItem(index.coerceAtLeast(0), scrollOffset) }

/**
 * Being inline lets the block call the suspending scroll functions from within the suspend caller.
 */
private inline fun ignoreNonCancellation(block: () -> Unit) {
    try {
        block()
    } catch (e: CancellationException) {
        // Coroutine cancellation throws this same exception type, so rethrowing it keeps a
        // cancelled scope from carrying on as if the scroll had finished.
        throw e
    } catch (e: Throwable) {
    }
}
