/*
 * Tests ReleaseNotesCoordinator with the desktop store, switching the running version through the
 * dradelix.app.version system property. screenAfterUpdate returns the notes screen only after the
 * version changes since an app kind's first launch, and keeps doing so until markSeen. pageUrl and
 * bundledHtml follow the same property. The property is cleared after each test.
 */
package uz.xsoft.dradelix.core.releasenotes

import cafe.adriel.voyager.core.screen.Screen
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertSame

class ReleaseNotesCoordinatorTest {
    /**
     * An empty screen used only for identity checks with assertSame.
     */
    private val next = object : Screen {
        @androidx.compose.runtime.Composable
        override fun Content() {}
    }

    @AfterTest
    fun clearVersion() {
        System.clearProperty("dradelix.app.version")
    }

    @Test
    fun notesShowOnceAfterAnUpdateUntilSeen() {
        val coordinator = ReleaseNotesCoordinator(ReleaseNotesStoreDesktop())
        System.setProperty("dradelix.app.version", "1.2.0")
        // On the first launch at 1.2.0 there is no earlier version, so the next screen is returned
        // unchanged.
        assertSame(next, coordinator.screenAfterUpdate(DradeLixAppKind.SELLER, next))

        System.setProperty("dradelix.app.version", "1.3.0")
        // The move to 1.3.0 counts as an update for SELLER.
        assertIs<DradeLixReleaseNotesScreen>(coordinator.screenAfterUpdate(DradeLixAppKind.SELLER, next))
        // The other app kind has its own first launch.
        assertSame(next, coordinator.screenAfterUpdate(DradeLixAppKind.MANAGER, next))
        coordinator.markSeen(DradeLixAppKind.SELLER)
        // After markSeen, the same version no longer shows the notes.
        assertSame(next, coordinator.screenAfterUpdate(DradeLixAppKind.SELLER, next))
    }

    @Test
    fun pageUrlAndBundledNotesFollowTheRunningVersion() {
        val coordinator = ReleaseNotesCoordinator(ReleaseNotesStoreDesktop())
        System.setProperty("dradelix.app.version", "2.1.0")
        assertEquals(true, coordinator.pageUrl(DradeLixAppKind.MANAGER).endsWith("/api/v1/release-notes/manager-2.1.0.html"))
        // With a release version set there is no bundled HTML. Once the property is cleared, the
        // bundled dev page is returned.
        assertEquals(null, coordinator.bundledHtml(DradeLixAppKind.MANAGER))
        System.clearProperty("dradelix.app.version")
        assertEquals(
            listOf("DradeLix — dev", "Manbadan ishga tushirilgan nusxa.", "• Kassa, mijozlar, mahsulotlar va cheklar"),
            releaseNotesLines(coordinator.bundledHtml(DradeLixAppKind.MANAGER)!!).take(3),
        )
    }
}
