/*
 * Tests desktop diagnostics: the report store that writes report files, the UI freeze watchdog on
 * the AWT event thread, the capped log streams, and the bounded HTTP cache storage. The watchdog
 * test uses real time, so it relies on sleeps against the 200 ms threshold.
 */
package uz.xsoft.dradelix.core.diagnostics

import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.headersOf
import io.ktor.util.date.GMTDate
import kotlinx.coroutines.runBlocking
import uz.xsoft.dradelix.core.network.BoundedHttpCacheStorage
import java.awt.EventQueue
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DiagnosticsTest {
    @Test
    fun reportStoreWritesOneFileAndAppendsTheRecovery() {
        val dir = Files.createTempDirectory("reports").toFile()
        val store = DesktopReportStore(dir, "DradeLix")
        // writeReport returns the file it wrote, with type, app and message header lines before
        // the body; appendTo adds text to the end of that same file.
        val report = store.writeReport("freeze", "EDT 6000 ms", "main thread stack")
        store.appendTo(report, "recovered after 7000 ms\n")
        val text = report.readText()
        assertTrue(text.contains("type: freeze\napp: DradeLix\nmessage: EDT 6000 ms"))
        assertTrue(text.endsWith("main thread stack\nrecovered after 7000 ms\n"))
        store.writeReport("crash", "x", "")
        // Each writeReport makes a new file, so two reports leave two files.
        assertEquals(2, dir.listFiles()!!.size)
    }

    @Test
    fun watchdogReportsABlockedEventThreadAndItsRecovery() {
        val events = CopyOnWriteArrayList<String>()
        val watchdog = UiFreezeWatchdog({ events += "freeze" }, { events += "recovered" }, thresholdMs = 200, periodMs = 50)
        watchdog.start()
        try {
            // 300 ms with an idle event thread must raise nothing.
            Thread.sleep(300)
            assertTrue(events.isEmpty(), "an idle event thread is not a freeze")
            // Blocks the event thread for 600 ms, three times the threshold. The further 300 ms
            // sleep lets the watchdog see the thread free again and report the recovery.
            EventQueue.invokeAndWait { Thread.sleep(600) }
            Thread.sleep(300)
            assertEquals(listOf("freeze", "recovered"), events.toList())
        } finally {
            watchdog.stop()
        }
    }

    @Test
    fun limitedStreamStopsAtTheLimitAndTeeWritesBoth() {
        val log = ByteArrayOutputStream()
        val console = ByteArrayOutputStream()
        // The limit is 10 bytes. The console gets all 12 bytes. The log gets "12345678" whole, but
        // "abc" would pass the limit, so a truncation notice is written in its place, and only
        // once: the later "d" adds nothing.
        val tee = TeeOutputStream(console, LimitedOutputStream(log, 10))
        tee.write("12345678".toByteArray())
        tee.write("abc".toByteArray())
        tee.write("d".toByteArray())
        assertEquals("12345678abcd", console.toString())
        assertTrue(log.toString().startsWith("12345678\n... log"))
        assertEquals(1, Regex("kesildi").findAll(log.toString()).count())
    }

    @Test
    fun cacheStorageReplacesVariantsAndEvictsTheOldest() = runBlocking {
        // Builds a cache entry whose body is size bytes, with the given vary keys.
        fun data(url: String, size: Int, vary: Map<String, String> = emptyMap()) = CachedResponseData(
            Url(url), HttpStatusCode.OK, GMTDate(), GMTDate(), HttpProtocolVersion.HTTP_1_1, GMTDate(),
            headersOf(), vary, ByteArray(size),
        )
        val cache = BoundedHttpCacheStorage(100)
        val a = Url("http://h/a")
        cache.store(a, data("http://h/a", 40, mapOf("Accept" to "json")))
        // The same URL with the same vary keys replaces the 40-byte entry, so the total is 30, not
        // 70.
        cache.store(a, data("http://h/a", 30, mapOf("Accept" to "json")))
        assertEquals(30L, cache.totalBytes())
        assertEquals(30, cache.find(a, mapOf("Accept" to "json"))!!.body.size)
        // A lookup with different vary keys misses.
        assertNull(cache.find(a, emptyMap()))
        cache.store(Url("http://h/b"), data("http://h/b", 50))
        // Adding b (50) and c (40) to a (30) makes 120, over the 100 limit. Evicting a's group
        // leaves 90.
        cache.store(Url("http://h/c"), data("http://h/c", 40))
        // a is the oldest group and goes first.
        assertTrue(cache.findAll(a).isEmpty())
        assertEquals(90L, cache.totalBytes())
        // An entry of 101 bytes, larger than the whole limit, is not kept.
        cache.store(Url("http://h/big"), data("http://h/big", 101))
        assertTrue(cache.findAll(Url("http://h/big")).isEmpty())
        cache.removeAll(Url("http://h/b"))
        // Removing b's 50 bytes leaves only c's 40.
        assertEquals(40L, cache.totalBytes())
    }
}
