/*
 * Tracks whether a header is shown, flipping it from the vertical scroll deltas that nested
 * scrolling reports. The state observes scrolling and consumes none of it. show() brings the
 * header back whatever the scroll position.
 */
package uz.xsoft.dradelix.core.ui.scroll

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class HideOnScrollHeaderState {
    var visible by mutableStateOf(true)
        private set

    val connection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // A step must exceed 10 px to flip the state: -12 hides the header, +12 shows it, and
            // -5 leaves it as it is.
            if (available.y < -10f) visible = false
            else if (available.y > 10f) visible = true
            // Consuming nothing lets the child still scroll by the full delta.
            return Offset.Zero
        }
    }

    fun show() {
        visible = true
    }
}
