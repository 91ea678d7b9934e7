/*
 * Turns each navigation command into a lambda over a Voyager Navigator and emits it on a shared
 * flow, so callers never touch the navigator themselves. A collector elsewhere runs each lambda
 * against the live navigator. With no replay, a command emitted while nothing is collecting is
 * dropped. The 32-slot buffer lets emit return before the collector runs, until that buffer fills.
 */
package uz.xsoft.dradelix.core.navigation

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow

class AppNavigatorDispatcher : AppNavigator, AppNavigatorHandler {

    override val navigation = MutableSharedFlow<(Navigator) -> Unit>(
        replay = 0,
        extraBufferCapacity = 32,
    )

    private suspend fun navigator(args: (Navigator) -> Unit) {
        navigation.emit(args)
    }

    override suspend fun navigateTo(screen: Screen) = navigator {
        it.push(screen)
    }

    override suspend fun navigateTo(screens: List<Screen>) = navigator {
        it.push(screens)
    }

    /**
     * Compares runtime classes only, so a screen of the same class with different arguments is not
     * pushed while one is on top.
     */
    override suspend fun navigateToSingleTop(screen: Screen) = navigator { nav ->
        if (nav.lastItem::class != screen::class) {
            nav.push(screen)
        }
    }

    override suspend fun replaceAll(screen: Screen) = navigator {
        it.replaceAll(screen)
    }

    override suspend fun replaceAll(screens: List<Screen>) = navigator {
        it.replaceAll(screens)
    }

    override suspend fun replace(screen: Screen) = navigator {
        it.replace(screen)
    }

    override suspend fun back() = navigator {
        it.pop()
    }

    override suspend fun backAll() = navigator {
        // Currently emits a command that does nothing.
    }

    /**
     * Matches on the exact class, so a subclass of clazz does not stop the popping.
     */
    override suspend fun <T : Screen> backUntil(clazz: KClass<T>) = navigator { nav ->
        nav.popUntil { screen ->
            screen::class == clazz
        }
    }

    /** [CompletableDeferred] lets [backUntil] return after the pop runs. */
    override suspend fun backUntil(predicate: (Screen) -> Boolean): Boolean {
        // With no collector the command would be dropped and the deferred never completed.
        if (navigation.subscriptionCount.value == 0) return false
        val deferred = CompletableDeferred<Boolean>()
        navigation.emit { navigator ->
            deferred.complete(navigator.popUntil(predicate))
        }
        // Resumes only after a collector has run the lambda and completed the deferred with
        // popUntil's result.
        return deferred.await()
    }

    override suspend fun clearEvent() = navigator {
        it.clearEvent()
    }
}
