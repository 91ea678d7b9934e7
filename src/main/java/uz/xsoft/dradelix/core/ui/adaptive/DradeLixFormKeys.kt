/*
 * Maps Enter, Esc and F2–F4 key-down events to form actions and attaches them to a modifier. The
 * modifier requests focus for itself once and intercepts keys in the preview pass. The caller's
 * onAction decides whether each event is consumed.
 */
package uz.xsoft.dradelix.core.ui.adaptive

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import uz.xsoft.dradelix.core.ui.focus.requestFocusAfterLayout

/** Formalar uchun Enter / Esc va F2·F3·F4 tugmalari amallari. */
object DradeLixFormKeys {
    const val HINT_CONFIRM_BACK = "Enter — tasdiqlash · Esc — orqaga"
    const val HINT_FILL = "F2 naqd · F3 karta · F4 qarz"

    /**
     * Only key-down produces an action, so key-up never fires a second callback. Both Enter keys
     * map to CONFIRM.
     */
    fun actionFor(key: Key, isKeyDown: Boolean): DradeLixFormKeyAction? {
        if (!isKeyDown) return null
        return when (key) {
            Key.Enter, Key.NumPadEnter -> DradeLixFormKeyAction.CONFIRM
            Key.Escape -> DradeLixFormKeyAction.BACK
            Key.F2 -> DradeLixFormKeyAction.F2
            Key.F3 -> DradeLixFormKeyAction.F3
            Key.F4 -> DradeLixFormKeyAction.F4
            else -> null
        }
    }
}

@Composable
fun Modifier.dradeLixFormKeyActions(
    enabled: Boolean,
    onAction: (DradeLixFormKeyAction) -> Boolean,
): Modifier {
    // When disabled, no focus request or key handling is added.
    if (!enabled) return this
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { requestFocusAfterLayout(focusRequester) }
    val base = focusRequester.let { fr -> this.focusRequester(fr).focusable() }
    // Unmapped keys return false and keep propagating. Remembered per onAction, so a new lambda
    // rebuilds the handler.
    val handler = remember(onAction) {
        { event: KeyEvent ->
            DradeLixFormKeys
                .actionFor(event.key, event.type == KeyEventType.KeyDown)
                ?.let { onAction(it) }
                ?: false
        }
    }
    return base.onPreviewKeyEvent(handler)
}
