/*
 * Tests the activity event outbox and the usage tracker that feeds it. Both keep their state per
 * app key in ActivityEventOutbox, so each test first empties its own key.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.coroutines.test.runTest
import uz.xsoft.dradelix.core.platform.AppLifecycleEvent
import kotlin.test.Test
import kotlin.test.assertEquals

class ActivityTest {
    @Test
    fun outboxPersistsTheNewestEventsAndDrains() {
        ActivityEventOutbox.replaceAll("outbox-test", emptyList())
        // 66 events alternate START and PAUSE at times 0 to 65. Only the newest 64 are kept, so
        // the first kept is START at 2.
        repeat(66) { ActivityEventOutbox.enqueue("outbox-test", if (it % 2 == 0) "START" else "PAUSE", it.toLong()) }
        val kept = ActivityEventOutbox.peekAll("outbox-test")
        assertEquals(64, kept.size)
        assertEquals(PendingActivityEvent("START", 2), kept.first())
        // drop(63) leaves the last of the 64, the PAUSE at 65.
        ActivityEventOutbox.replaceAll("outbox-test", kept.drop(63))
        assertEquals(listOf(PendingActivityEvent("PAUSE", 65)), ActivityEventOutbox.peekAll("outbox-test"))
        // Of the four ';'-separated items, only "START:5" decodes; "click", ":5" and "PAUSE:" give
        // nothing.
        assertEquals(listOf(PendingActivityEvent("START", 5)), ActivityEventOutbox.decode("click;:5;START:5;PAUSE:"))
    }

    @Test
    fun trackerSendsStartThenPauseInOrderAfterAFailedSend() = runTest {
        ActivityEventOutbox.replaceAll("tracker-test", emptyList())
        ActivityEventOutbox.clearLive("tracker-test")
        val sent = mutableListOf<String>()
        var online = false
        val tracker = ActivityUsageTracker(
            appKey = "tracker-test",
            scope = backgroundScope,
            canReport = { true },
            resolveContext = { ActivityReportContext(1, 7, "SELLER", null, null) },
            sendEvent = { _, type, at -> online.also { if (it) sent += "$type@$at" } },
            nowMs = { testScheduler.currentTime },
        )
        // The START send fails, so the event stays queued in the outbox.
        tracker.onLifecycle(AppLifecycleEvent.START)
        testScheduler.runCurrent()
        assertEquals(listOf("START"), ActivityEventOutbox.peekAll("tracker-test").map { it.eventType })
        online = true
        // At 1000 ms, going inactive flushes the queued START before sending PAUSE, and the outbox
        // ends up empty.
        testScheduler.advanceTimeBy(1_000)
        tracker.notifyAppInactive()
        assertEquals(listOf("START@0", "PAUSE@1000"), sent)
        assertEquals(emptyList(), ActivityEventOutbox.peekAll("tracker-test"))
    }
}
