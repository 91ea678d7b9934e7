/*
 * Maps Ctrl or Meta plus a digit 1 to 9, from the top row or the numpad, to a zero-based tab index
 * and selects that tab from a Compose preview key handler. The pure function dradeLixTabIndexForKey
 * does the matching, the modifier feeds it the event's fields and checks the index against
 * tabCount, and dradeLixTabHotkeyLabel gives hint text for indices 0 to 8.
 */
package uz.xsoft.dradelix.core.ui.adaptive

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

/**
 * List position is the tab index, so Key.Three or Key.NumPad3 gives 2.
 */
private val digitKeys: List<Pair<Key, Key>> = listOf(
    Key.One to Key.NumPad1,
    Key.Two to Key.NumPad2,
    Key.Three to Key.NumPad3,
    Key.Four to Key.NumPad4,
    Key.Five to Key.NumPad5,
    Key.Six to Key.NumPad6,
    Key.Seven to Key.NumPad7,
    Key.Eight to Key.NumPad8,
    Key.Nine to Key.NumPad9,
)

/** Pure mapping from key event → 0-based tab index (null if not Ctrl+1..9 keydown). */
fun dradeLixTabIndexForKey(key: Key, isKeyDown: Boolean, ctrl: Boolean): Int? {
    if (!isKeyDown || !ctrl) return null
    // indexOfFirst gives -1 when no pair matches, and takeIf turns that into null.
    return digitKeys.indexOfFirst { (top, numpad) -> key == top || key == numpad }.takeIf { it >= 0 }
}

/** Hint label: "Ctrl+1" … "Ctrl+9" for the first nine tabs, empty otherwise. */
fun dradeLixTabHotkeyLabel(index: Int): String = if (index in 0..8) "Ctrl+${index + 1}" else ""

/**
 * Ctrl+1..9 (or Meta+1..9) select the Nth tab, if it exists.
 */
fun Modifier.dradeLixTabHotkeys(tabCount: Int, onSelect: (Int) -> Unit): Modifier = onPreviewKeyEvent { event ->
    val index = dradeLixTabIndexForKey(
        key = event.key,
        isKeyDown = event.type == KeyEventType.KeyDown,
        ctrl = event.isCtrlPressed || event.isMetaPressed,
    ) ?: return@onPreviewKeyEvent false
    // Returning true consumes the event before children see it; with three tabs, Ctrl+5 gives
    // index 4 and passes through unconsumed.
    if (index < tabCount) {
        onSelect(index)
        true
    } else false
}
