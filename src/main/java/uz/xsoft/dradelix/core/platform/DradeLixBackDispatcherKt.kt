/*
 * Routes back presses for composables: with a provided DradeLixBackDispatcher, an enabled handler is
 * pushed and then removed on disposal or when enabled or the dispatcher changes; otherwise the
 * platform handler gets the callback.
 */
@file:JvmName("DradeLixBackDispatcherKt")

package uz.xsoft.dradelix.core.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf

/** Faqat JVM oyna ichidagi qo'shimcha back callbacklari (masalan modal). */
val LocalDradeLixBackDispatcher = staticCompositionLocalOf<DradeLixBackDispatcher?> { null }

/**
 * Qaytish uchun yagona handler. Dispatcher berilgan bo'lsa unga ulanadi,
 * aks holda platforma handleriga fallback.
 */
@Composable
fun DradeLixSystemBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val dispatcher = LocalDradeLixBackDispatcher.current
    val latestOnBack = rememberUpdatedState(onBack)
    if (dispatcher != null) {
        DisposableEffect(enabled, dispatcher) {
            if (!enabled) return@DisposableEffect onDispose { }
            // A fresh wrapper per effect gives remove a unique identity, and reading the updated
            // state lets a new onBack apply without pushing again.
            val handler: () -> Unit = { latestOnBack.value.invoke() }
            dispatcher.push(handler)
            onDispose { dispatcher.remove(handler) }
        }
    } else {
        DradeLixPlatformBackHandler(enabled = enabled) { latestOnBack.value.invoke() }
    }
}
