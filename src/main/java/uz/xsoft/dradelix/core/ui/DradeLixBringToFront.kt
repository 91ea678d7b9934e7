/*
 * Brings the Compose desktop window forward whenever a shared integer flow emits a nonzero token.
 * Because a StateFlow only delivers distinct values, callers must change the token, for example by
 * incrementing it, for each new request. A null flow registers no effect at all.
 */
package uz.xsoft.dradelix.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.WindowState
import kotlinx.coroutines.flow.StateFlow

/**
 * [activations] yeni dəyər verəndə bu pəncərəni ön plana gətirir: minimallaşdırmadan
 * çıxarır, görünən edir və fokuslayır.
 */
@Composable
fun FrameWindowScope.DradeLixBringToFrontOn(
    activations: StateFlow<Int>?,
    state: WindowState,
) {
    if (activations == null) return
    // Keyed on the flow instance, so supplying a different flow cancels the old collector and
    // starts a new one.
    LaunchedEffect(activations) {
        // 0 — başlanğıc dəyəri; yalnız 0-dan fərqli dəyərdə ön plana gətir.
        activations.collect { token ->
            if (token == 0) return@collect
            state.isMinimized = false
            window.isVisible = true
            window.toFront()
            window.requestFocus()
        }
    }
}
