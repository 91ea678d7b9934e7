/*
 * Checks that commands queued on AppNavigatorDispatcher reach a Voyager Navigator in order, and
 * that notification type strings map to DradeLixNotificationKind values. The navigator is built
 * directly with a reflective SaveableStateHolder proxy, so no composition is needed. A collector
 * reads handler.navigation, applies each command to the navigator and records the stack size after
 * each one.
 */
package uz.xsoft.dradelix.core.navigation

import androidx.compose.runtime.saveable.SaveableStateHolder
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uz.xsoft.dradelix.core.notification.DradeLixNotificationKind
import uz.xsoft.dradelix.core.releasenotes.DradeLixAppKind
import uz.xsoft.dradelix.core.releasenotes.DradeLixReleaseNotesMode
import uz.xsoft.dradelix.core.releasenotes.DradeLixReleaseNotesScreen
import uz.xsoft.dradelix.core.walkie.WalkieTalkieScreen
import java.lang.reflect.Proxy
import kotlin.test.Test
import kotlin.test.assertEquals

class NavigationAndNotificationTest {
    @OptIn(InternalVoyagerApi::class)
    @Test
    fun queuedCommandsReachTheNavigatorInOrder() = runBlocking {
        // Every call on this proxy returns null, which is enough to construct the navigator
        // outside Compose.
        val noState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SaveableStateHolder::class.java)) { _, _, _ -> null } as SaveableStateHolder
        val notes = DradeLixReleaseNotesScreen(DradeLixAppKind.MANAGER, DradeLixReleaseNotesMode.Manual)
        val navigator = Navigator(listOf(notes), "root", noState, NavigatorDisposeBehavior())
        val dispatcher = AppNavigatorDispatcher()
        // The same object seen through its handler interface: commands go in through the
        // dispatcher and come out of navigation.
        val handler: AppNavigatorHandler = dispatcher
        val stackSizes = mutableListOf<Int>()
        // UNDISPATCHED makes the collector subscribe before the first command is sent.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) {
            handler.navigation.collect { command -> command(navigator).also { stackSizes += navigator.size } }
        }
        val walkie = WalkieTalkieScreen("7", "1", "Ali")
        dispatcher.navigateTo(walkie)
        dispatcher.navigateToSingleTop(WalkieTalkieScreen("7", "2", "Vali"))
        dispatcher.back()
        dispatcher.navigateTo(walkie)
        // None of the four commands has been applied yet. All five have been applied by the time
        // backUntil returns.
        assertEquals(emptyList(), stackSizes)
        dispatcher.backUntil { it === notes }
        // Trace: pushing walkie gives 2, and a single-top walkie push with a walkie screen already
        // on top stays at 2. back gives 1, pushing again gives 2, and backUntil the notes screen
        // gives 1.
        assertEquals(listOf(2, 2, 1, 2, 1), stackSizes)
        assertEquals(listOf(notes), navigator.items)
        collector.cancel()
    }

    @Test
    fun notificationKindFollowsTheType() {
        // fromType trims the string and ignores case. Unknown strings, including TEST_PUSH, and
        // null all fall back to GENERAL.
        assertEquals(DradeLixNotificationKind.DEBT_OVERDUE, DradeLixNotificationKind.fromType(" debt_overdue "))
        assertEquals(DradeLixNotificationKind.GENERAL, DradeLixNotificationKind.fromType("TEST_PUSH"))
        assertEquals(DradeLixNotificationKind.GENERAL, DradeLixNotificationKind.fromType("SHOP_ON_FIRE"))
        assertEquals(DradeLixNotificationKind.GENERAL, DradeLixNotificationKind.fromType(null))
    }
}
