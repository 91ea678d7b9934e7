/*
 * Reports desktop window activity to DesktopUsageGate: input tracking is installed once per
 * composition and the gate is closed on disposal, while each focus change starts a run that
 * reports usage and idleness.
 */
package uz.xsoft.dradelix.core.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalWindowInfo
import kotlinx.coroutines.delay

@Composable
fun DradeLixAppLifecycleEffect() {
    val focused = LocalWindowInfo.current.isWindowFocused
    DisposableEffect(Unit) {
        DesktopInputActivity.install()
        onDispose { DesktopUsageGate.gate.close() }
    }
    // A focus change cancels the previous run, so refocusing within 3 seconds skips the inactive
    // update, and a focused run loops until it is cancelled.
    LaunchedEffect(focused) {
        if (!focused) {
            delay(3_000)
            DesktopUsageGate.gate.update(false)
            return@LaunchedEffect
        }
        DesktopInputActivity.touch()
        DesktopUsageGate.gate.update(true)
        while (true) {
            delay(15_000)
            // 5 daqiqa kiritish bo'lmasa foydalanuvchi bo'sh deb hisoblanadi
            DesktopUsageGate.gate.update(
                true,
                System.currentTimeMillis() - DesktopInputActivity.lastInputAt >= 300_000L,
            )
        }
    }
}
