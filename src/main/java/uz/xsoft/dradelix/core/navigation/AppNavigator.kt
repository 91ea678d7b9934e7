/*
 * Declares suspending navigation commands over Voyager screens: pushing, replacing, and popping
 * back. Only the predicate form of backUntil hands a result back to the caller.
 */
package uz.xsoft.dradelix.core.navigation

import cafe.adriel.voyager.core.screen.Screen
import kotlin.reflect.KClass

interface AppNavigator {

    suspend fun navigateTo(screen: Screen)

    suspend fun navigateToSingleTop(screen: Screen)

    suspend fun navigateTo(screens: List<Screen>)

    suspend fun replace(screen: Screen)

    suspend fun replaceAll(screen: Screen)

    suspend fun replaceAll(screens: List<Screen>)

    suspend fun back()

    suspend fun backAll()

    suspend fun <T : Screen> backUntil(clazz: KClass<T>)

    /**
     * Unlike the KClass overload, this form returns a Boolean result to the caller.
     */
    suspend fun backUntil(predicate: (Screen) -> Boolean): Boolean

    suspend fun clearEvent()
}
