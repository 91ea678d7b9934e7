/*
 * Wraps focus requests, clearing and moving in try/catch so that any Throwable is swallowed. A
 * request can be delayed by two frames so layout settles first. The remembered click clears focus
 * before running the caller's action.
 */
package uz.xsoft.dradelix.core.ui.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Xavfsiz focus so'rovi: [requestFocus] xatoliklari e'tiborsiz qoldiriladi.
 */
fun FocusRequester.requestFocusSafely() {
    try {
        requestFocus()
    } catch (_: Throwable) {
        // Focus so'rovidagi xatolik e'tiborsiz qoldiriladi
    }
}

/** Ikki frame kutib, so'ng focus berish. */
internal suspend fun FocusRequester.requestFocusAfterLayout() {
    // Each withFrameNanos suspends until the next frame, so focus is requested no earlier than the
    // second frame after the call.
    withFrameNanos { /* layout */ }
    withFrameNanos { /* bounds */ }
    requestFocusSafely()
}

fun CoroutineScope.requestFocusAfterLayout(requester: FocusRequester) {
    launch { requester.requestFocusAfterLayout() }
}

fun FocusManager.clearFocusSafely() {
    try {
        clearFocus(true)
    } catch (_: Throwable) {
    }
}

fun FocusManager.moveFocusSafely(direction: FocusDirection) {
    try {
        moveFocus(direction)
    } catch (_: Throwable) {
    }
}

@Composable
fun rememberFocusSafeClick(onClick: () -> Unit): () -> Unit {
    val focusManager = LocalFocusManager.current
    // Keyed on onClick and the focus manager, so a new lambda is built only when either of them
    // changes.
    return remember(onClick, focusManager) {
        {
            focusManager.clearFocusSafely()
            onClick()
        }
    }
}
