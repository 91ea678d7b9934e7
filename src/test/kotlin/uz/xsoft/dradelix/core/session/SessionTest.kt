/*
 * Tests four session helpers: shop selection against a user's assigned shops, the throttled
 * runtime sync, the logout-in-progress flag, and feature flags pushed to app-wide controllers.
 * DradeLixSessionRuntimeSync and DradeLixLogout are global objects, so their tests call
 * resetForTests first. The flag test ends by syncing default FeatureFlags, which turns the
 * controllers back off.
 */
package uz.xsoft.dradelix.core.session

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uz.xsoft.dradelix.core.devreport.DevReportController
import uz.xsoft.dradelix.core.domain.model.FeatureFlags
import uz.xsoft.dradelix.core.domain.model.User
import uz.xsoft.dradelix.core.ui.cyrillic.CyrillicModeController
import uz.xsoft.dradelix.core.walkie.WalkieTalkieFeature
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class SessionTest {
    @Test
    fun selectedShopStaysAmongTheAssignedShops() {
        val store = object : SelectedShopStore {
            // The store starts on an id that is not among the user's shops.
            override var selectedShopId = "x"
        }
        val user = User(id = "u1", shopId = " b ", assignedShops = listOf("a", "b", "a"))
        // A stored id outside the assigned shops means the user must be asked again after unlock.
        assertTrue(store.shouldAskShopAfterUnlock(user, afterLogin = false))
        // withSelectedShop yields the trimmed shop id b instead of the invalid stored x, and
        // writes b back to the store.
        assertEquals("b", user.withSelectedShop(store).shopId)
        assertEquals("b", store.selectedShopId)
        assertFalse(store.shouldAskShopAfterUnlock(user, afterLogin = false))
        store.selectedShopId = "a"
        // An id that is among the assigned shops is kept as it is.
        assertEquals("a", store.ensureSelectedShop(user))
    }

    @Test
    fun runtimeSyncSkipsCallsInsideTheIntervalUnlessForced() = runBlocking {
        DradeLixSessionRuntimeSync.resetForTests()
        var runs = 0
        // The second call falls inside the default interval and is skipped.
        repeat(2) { DradeLixSessionRuntimeSync.runThrottled { runs++ } }
        assertEquals(1, runs)
        // force runs regardless of the interval, and a zero interval lets the next call run too.
        // generation then counts all three runs.
        DradeLixSessionRuntimeSync.runThrottled(force = true) { runs++ }
        DradeLixSessionRuntimeSync.runThrottled(minIntervalMs = 0) { runs++ }
        assertEquals(3, runs)
        assertEquals(3, DradeLixSessionRuntimeSync.generation.value)
    }

    @Test
    fun logoutFlagDropsEvenWhenItsCallerIsCancelled() = runBlocking {
        DradeLixLogout.resetForTests()
        val blockStarted = CompletableDeferred<Unit>()
        val caller = launch {
            DradeLixLogout.run {
                blockStarted.complete(Unit)
                delay(100)
            }
        }
        // Wait until the block is running, so the flag is observed in the middle of logout.
        blockStarted.await()
        assertTrue(DradeLixLogout.isInProgress)
        // Cancelling the caller during its delay must still clear the flag.
        caller.cancelAndJoin()
        assertFalse(DradeLixLogout.isInProgress)
    }

    @Test
    fun flagsTurnTheAppControllersOnAndOff() {
        // The shop id is trimmed before it reaches DevReportController.
        FeatureFlags(walkieTalkie = true, cyrillicUi = true, devReport = true).syncToAppControllers(" 42 ")
        assertTrue(WalkieTalkieFeature.canOperate())
        assertTrue(CyrillicModeController.optionEnabled.value)
        assertTrue(DevReportController.optionEnabled.value)
        assertEquals("42", DevReportController.shopId)
        FeatureFlags().syncToAppControllers()
        assertFalse(WalkieTalkieFeature.canOperate() || CyrillicModeController.optionEnabled.value || DevReportController.optionEnabled.value)
    }
}
