/*
 * Leaves modifiers unchanged on focus and turns an IME action into a focus step. A caller's
 * handler always wins; otherwise Next moves focus down and Done, Go or Send clear it.
 */
package uz.xsoft.dradelix.core.ui.focus

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction

/**
 * `bringIntoView` focus zanjirini qo'shmaydi, modifierni o'zgarishsiz qaytaradi.
 */
@Composable
fun Modifier.bringIntoViewOnFocus(): Modifier = this

internal fun FocusManager.performDefaultImeAction(
    imeAction: ImeAction,
    onImeAction: (() -> Unit)?,
) {
    when {
        onImeAction != null -> onImeAction()
        imeAction == ImeAction.Next -> moveFocusSafely(FocusDirection.Down)
        // Any other action, such as Search, matches no branch and does nothing.
        imeAction == ImeAction.Done ||
            imeAction == ImeAction.Go ||
            imeAction == ImeAction.Send -> clearFocusSafely()
    }
}
