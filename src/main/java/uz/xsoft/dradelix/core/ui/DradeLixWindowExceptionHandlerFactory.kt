/*
 * Swallows Compose focus errors recognised by isRecoverableComposeFocusError and prints only their
 * message to stderr. Any other throwable is recorded with DradeLixDesktopDiagnostics.recordCrash and
 * then passed to the default Compose handler for the same window.
 */
package uz.xsoft.dradelix.core.ui

import androidx.compose.ui.window.DefaultWindowExceptionHandlerFactory
import androidx.compose.ui.window.WindowExceptionHandler
import androidx.compose.ui.window.WindowExceptionHandlerFactory
import java.awt.Window
import uz.xsoft.dradelix.core.diagnostics.DradeLixDesktopDiagnostics

object DradeLixWindowExceptionHandlerFactory : WindowExceptionHandlerFactory {
    override fun exceptionHandler(window: Window): WindowExceptionHandler {
        // Created together with the wrapper, so errors that are not focus errors still reach the
        // stock handler for this window.
        val fallback = DefaultWindowExceptionHandlerFactory.exceptionHandler(window)
        return WindowExceptionHandler { throwable ->
            if (isRecoverableComposeFocusError(throwable)) {
                System.err.println(
                    "DradeLix: Compose focus xatosi yutildi (TZS-0254): ${throwable.message}",
                )
            } else {
                DradeLixDesktopDiagnostics.recordCrash(throwable, "Compose window")
                fallback.onException(throwable)
            }
        }
    }
}
