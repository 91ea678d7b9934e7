/*
 * Runs a suspend block only while the window has focus, driven by a snapshot flow of the focus
 * state. Focus loss is held back by a delay, while regained focus is emitted at once.
 * collectLatest cancels the running block whenever the debounced state changes.
 */
package uz.xsoft.dradelix.core.live

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalWindowInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

/** Задержка по умолчанию перед остановкой после потери фокуса окна. */
const val FOCUS_GRACE_MS = 10_000L

/**
 * Запускает [run] ТОЛЬКО пока окно в фокусе; при потере фокуса корутина [run] отменяется
 * (collectLatest), при возврате — запускается заново.
 * [graceMs] — антидребезг: кратковременная потеря фокуса не прерывает [run].
 */
@Composable
fun ForegroundEffect(key: Any?, graceMs: Long = FOCUS_GRACE_MS, run: suspend () -> Unit) {
    val windowInfo = LocalWindowInfo.current
    // rememberUpdatedState lets a new run lambda take effect without restarting the effect, which
    // restarts only when key or windowInfo changes.
    val currentRun by rememberUpdatedState(run)
    LaunchedEffect(key, windowInfo) {
        snapshotFlow { windowInfo.isWindowFocused }
            .transformLatest { focused ->
                if (!focused) delay(graceMs)   // потеря фокуса: ждём grace…
                emit(focused)                   // …фокус возвращаем сразу
            }
            .distinctUntilChanged()
            .collectLatest { active -> if (active) currentRun() }
    }
}

/** Запускает [LiveEventsRunner.runForeground], пока окно в фокусе. */
@Composable
fun LiveEventsEffect(runner: LiveEventsRunner?) {
    if (runner == null) return
    ForegroundEffect(runner) { runner.runForeground() }
}
