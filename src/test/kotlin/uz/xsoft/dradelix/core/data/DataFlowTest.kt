/*
 * Tests four independent flows. The product catalogue cache is saved to a store and restored from
 * it. The activity timeline controller is checked for its loading and error state. The desktop
 * update service runs against fake HTTP and installer objects. The SSE line parser feeds
 * live-change parsing. Each test builds its own objects, and none shares state with another.
 */
package uz.xsoft.dradelix.core.data

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import uz.xsoft.dradelix.core.activity.ActivityFormat
import uz.xsoft.dradelix.core.activity.ActivitySessionDto
import uz.xsoft.dradelix.core.activity.ActivityTimelineController
import uz.xsoft.dradelix.core.activity.ActivityTimelineDto
import uz.xsoft.dradelix.core.data.offline.InMemoryProductCatalogStore
import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.live.LiveChange
import uz.xsoft.dradelix.core.live.LiveTopic
import uz.xsoft.dradelix.core.live.SseLineParser
import uz.xsoft.dradelix.core.live.parseLiveChange
import uz.xsoft.dradelix.core.product.ProductCatalogFilterCache
import uz.xsoft.dradelix.core.update.AppUpdatePhase
import uz.xsoft.dradelix.core.update.DesktopInstaller
import uz.xsoft.dradelix.core.update.DesktopUpdateHttp
import uz.xsoft.dradelix.core.update.DesktopUpdateService
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DataFlowTest {
    @Test
    fun catalogueCacheRestoresASavedSnapshotWithCategoriesAndSearchOrder() {
        val store = InMemoryProductCatalogStore()
        val products = listOf(
            Product(id = "1", name = "Qizil olma", category = "Meva"),
            Product(id = "2", name = "Olma sharbati", category = "Ichimlik"),
            Product(id = "3", name = "Nok", category = "Meva"),
        )
        // syncProducts then persist writes a snapshot under key "7" into the shared store. The
        // second cache reads that snapshot back through hydrateIfNeeded.
        ProductCatalogFilterCache(store).apply { syncProducts(products); persist("7") }
        val restored = ProductCatalogFilterCache(store)
        restored.hydrateIfNeeded("7")
        // Only the first category is fixed as ALL_CATEGORY. The rest are sorted here, so the check
        // does not depend on the cache's order for them.
        assertEquals(listOf(ProductCatalogFilterCache.ALL_CATEGORY, "Ichimlik", "Meva"), restored.categories.let { listOf(it[0]) + it.drop(1).sorted() })
        // A Cyrillic query finds the Latin names; a name that starts with it ranks first.
        assertEquals(listOf("2", "1"), restored.productsMatchingSearch("олма").map { it.id })
        // Within Meva only product 1 matches the query. Under ALL_CATEGORY products 1 and 2 both
        // match.
        assertEquals(1, restored.countForCategory("Meva", "олма"))
        assertEquals(2, restored.countForCategory(ProductCatalogFilterCache.ALL_CATEGORY, "олма"))
    }

    @Test
    fun timelineShowsLoadingDuringAFetchAndKeepsRowsOnError() = runTest {
        var next = CompletableDeferred<ActivityTimelineDto>()
        // The fetch awaits whichever deferred is in next when it runs. Completing or failing that
        // deferred lets the test decide how each refresh ends.
        val controller = ActivityTimelineController(backgroundScope, "2026-12-20") { next.await() }
        controller.refresh()
        testScheduler.runCurrent()
        // The fetch is suspended on an uncompleted deferred, so isLoading is true.
        assertTrue(controller.state.value.isLoading)
        next.complete(ActivityTimelineDto(date = "2026-12-20", zone = "Asia/Tashkent"))
        testScheduler.runCurrent()
        assertEquals(false, controller.state.value.isLoading)
        next = CompletableDeferred()
        controller.refresh()
        // A failed refresh sets the error but keeps the earlier timeline, zone included.
        next.completeExceptionally(IllegalStateException("Server xatosi"))
        testScheduler.runCurrent()
        assertEquals("Server xatosi", controller.state.value.error)
        assertEquals("Asia/Tashkent", controller.state.value.timeline?.zone)
        assertEquals(false, controller.state.value.isLoading)
        next = CompletableDeferred()
        // This third refresh is left unfinished, and showError replaces the error text while it is
        // still in flight.
        controller.refresh()
        testScheduler.runCurrent()
        controller.showError("Tarmoq yo'q")
        testScheduler.runCurrent()
        assertEquals("Tarmoq yo'q", controller.state.value.error)
        val today = ActivityFormat.today()
        val open = ActivitySessionDto(startedAt = "${today}T00:00:00", durationMinutes = 0, stillActive = true)
        // An open session starting at today's midnight with zero minutes ends its span near now.
        // Its last minute may be at most one past nowMinuteOfDay(), in case the clock enters the
        // next minute between the two calls.
        assertTrue(ActivityFormat.daySpans(listOf(open), today).single().last <= ActivityFormat.nowMinuteOfDay() + 1)
    }

    @Test
    fun updateServiceOffersANewerReleaseAndStaysIdleOnTheSameOne() = runBlocking {
        val payload = "installer bytes".toByteArray()
        // The hash is taken from the same bytes the fake download writes, so the sha in the fake
        // response matches the downloaded file.
        val sha = DesktopUpdateService.sha256(File.createTempFile("payload", ".deb").apply { writeBytes(payload) })
        // Answers like the server: an update only when the asked code is older than 1.3.0.
        val http = object : DesktopUpdateHttp {
            override suspend fun get(url: String): String {
                // The fake reads versionCode from the query and offers 1.3.0 (code 1_003_000) only
                // to an older code. The expected phases require 1.2.0's code to fall below that
                // value and 1.3.0's not to.
                val asked = Regex("versionCode=(\\d+)").find(url)!!.groupValues[1].toLong()
                val newer = asked < 1_003_000
                return """{"statusCode":200,"data":{"updateAvailable":$newer,"version":"1.3.0","versionCode":1003000,
                    "downloadUrl":"/files/DradeLix-1.3.0.deb","sha256":"$sha","sizeBytes":${payload.size}}}"""
            }
            override suspend fun postJson(url: String, body: String) {}
            override suspend fun download(url: String, target: File, onProgress: (Long, Long) -> Unit) {
                // The download URL is the base URL joined to the relative downloadUrl from the
                // response.
                assertEquals("http://test/files/DradeLix-1.3.0.deb", url)
                target.writeBytes(payload)
            }
        }
        val installer = object : DesktopInstaller {
            override val platform = "linux"
            override val supportsAutoInstall = true
            override val fileExtension = "deb"
            override fun launchDetached(installerFile: File, workDir: File, relaunch: Boolean) {}
        }
        // Each case uses a fresh scope and a fresh temp directory: 1.2.0 should reach READY and
        // 1.3.0 should stay IDLE.
        for ((version, phase) in listOf("1.2.0" to AppUpdatePhase.READY, "1.3.0" to AppUpdatePhase.IDLE)) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val service = DesktopUpdateService(
                app = "manager", baseUrlProvider = { "http://test" }, currentVersion = version,
                dir = Files.createTempDirectory("updates").toFile(), http = http, installer = installer,
                scope = scope, enabledOverride = true,
            )
            service.checkNow()
            // Waits up to 5 s for the expected phase with a message, or for READY. Accepting READY
            // in both cases makes an unexpected offer fail the phase check below instead of timing
            // out.
            val state = withTimeout(5_000) { service.state.first { it.phase == phase && it.message != null || it.phase == AppUpdatePhase.READY } }
            assertEquals(phase, state.phase)
            if (phase == AppUpdatePhase.IDLE) assertNull(state.available) else assertEquals("1.3.0", state.available?.version)
            // Cancelling the scope stops the service's work before the next case starts.
            scope.cancel()
        }
    }

    @Test
    fun sseParserJoinsAMultiLineEventIntoALiveChange() {
        val parser = SseLineParser()
        // The ": ping" comment line is ignored, the two data lines are joined, and the blank line
        // ends the event.
        val lines = listOf(": ping", "event: changed", "data: {\"topic\": \"products\",", "data: \"shopId\": 7, \"revision\": 12}", "")
        // feed returns null until the blank line, so exactly one event comes out.
        val event = lines.mapNotNull { parser.feed(it) }.single()
        assertEquals("changed", event.name)
        assertEquals(LiveChange(LiveTopic.PRODUCTS, 7, 12), parseLiveChange(event.data))
        // A blank line with nothing pending gives no event.
        assertNull(parser.feed(""))
    }
}
