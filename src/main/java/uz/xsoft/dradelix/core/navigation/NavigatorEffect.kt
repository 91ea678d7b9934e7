/*
 * Connects the navigation command flow to the Voyager navigator in the current composition,
 * applying each command as it arrives. In debug builds, it logs a numbered event before each one.
 */
package uz.xsoft.dradelix.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.xsoft.dradelix.core.debug.AppDebugEvents
import uz.xsoft.dradelix.core.debug.isDebugBuild

@Composable
fun NavigatorEffect(handler: AppNavigatorHandler) {
    // Throws when composed outside a Voyager Navigator.
    val navigator = LocalNavigator.currentOrThrow

    // The block is remembered on handler and navigator, so recomposition keeps it. A new handler
    // yields a new block and restarts the effect.
    val block: suspend CoroutineScope.() -> Unit = remember(handler, navigator) {
        {
            handler.navigation
                .onEach { args ->
                    if (isDebugBuild()) {
                        AppDebugEvents.emit("NAV", "#${NavigatorDebugSeq.next()}")
                    }
                    args.invoke(navigator)
                }.launchIn(this)
        }
    }

    // Leaving composition cancels this collection.
    LaunchedEffect(navigator, block)
}
