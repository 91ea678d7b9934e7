/*
 * Recognises a few known Compose focus-state errors and provides the custom window exception
 * handler factory. Window content must be wrapped in DradeLixWindowGuard for the factory to apply.
 */
package uz.xsoft.dradelix.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.window.LocalWindowExceptionHandlerFactory

private val RECOVERABLE_FOCUS_MESSAGES = listOf(
    "ActiveParent with no focused child",
    "ActiveParent must have a focusedChild",
    "FocusRequester is not initialized",
)

/**
 * Walks the cause chain for at most 8 levels. A match needs an IllegalStateException whose message
 * contains one of the listed texts. For example, a wrapper exception caused by such an exception
 * returns true at depth 1. A null message never matches.
 */
fun isRecoverableComposeFocusError(throwable: Throwable): Boolean {
    var current: Throwable? = throwable
    var depth = 0
    while (current != null && depth < 8) {
        val message = current.message.orEmpty()
        if (current is IllegalStateException && RECOVERABLE_FOCUS_MESSAGES.any { message.contains(it) }) {
            return true
        }
        current = current.cause
        depth++
    }
    return false
}

/** Oynadagi fokus xatolari yutiladi, qolganlari odatiy ishlovchiga uzatiladi. */
@Composable
fun DradeLixWindowGuard(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalWindowExceptionHandlerFactory provides DradeLixWindowExceptionHandlerFactory,
    ) {
        content()
    }
}
