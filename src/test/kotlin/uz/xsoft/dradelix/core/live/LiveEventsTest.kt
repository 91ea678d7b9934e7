/*
 * Drives LiveEventsRunner against a mocked server-sent-event stream and watches the shared
 * LiveChanges.events flow. The mock engine records each requested URL and answers with a ready
 * event, a change for shop 8, a comment ping and a change for shop 7. A lambda tells the runner
 * which shop to follow. One test expects only the shop 7 change to surface, and the other expects
 * no request when the lambda gives null.
 */
package uz.xsoft.dradelix.core.live

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals

class LiveEventsTest {
    /**
     * Filled by the mock engine so the tests can check which URLs were opened.
     */
    private val requests = mutableListOf<String>()

    // Sends what stubs/server.py sends: ready, then one change for another shop and one for ours.
    private val stream = LiveEventStreamKtor(HttpClient(MockEngine { request ->
        requests += request.url.toString()
        val body = "event: ready\ndata: {}\n\n" +
            "event: changed\ndata: {\"topic\": \"products\", \"shopId\": 8, \"revision\": 4}\n\n" +
            ": ping\n\n" +
            "event: changed\ndata: {\"topic\": \"products\", \"shopId\": 7, \"revision\": 5}\n\n"
        respond(body, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "text/event-stream"))
    }), { "http://stub/" })

    @Test
    fun runnerDeliversTheChangeForItsShop() = runBlocking {
        // UNDISPATCHED subscribes at once, before the runner can emit anything. Changes whose
        // manual flag is set are skipped.
        val change = async(start = CoroutineStart.UNDISPATCHED) { LiveChanges.events.first { !it.manual } }
        val runner = launch { LiveEventsRunner(stream, { 7L }).runForeground() }
        // Neither the shop 8 change nor the ping may surface. The first change delivered is shop 7
        // at revision 5.
        assertEquals(LiveChange(LiveTopic.PRODUCTS, 7, 5), withTimeout(5_000) { change.await() })
        runner.cancel()
        // The base URL from the lambda is extended with the events path and the shop id as a query
        // parameter.
        assertEquals("http://stub/api/v1/events/stream?shopId=7", requests.first())
    }

    @Test
    fun withNoShopNoRequestIsMade() = runTest {
        backgroundScope.launch { LiveEventsRunner(stream, { null }).runForeground() }
        // Even after a minute of virtual time, a null shop id leads to no request at all.
        testScheduler.advanceTimeBy(60_000)
        assertEquals(emptyList(), requests)
    }
}
