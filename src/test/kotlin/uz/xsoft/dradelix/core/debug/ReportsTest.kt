/*
 * Tests the two report senders. The client report is built from the shared HTTP log buffer and
 * debug events, then posted to a local HTTP server. The dev report gateway posts through a Ktor
 * mock engine. The first test clears both global buffers first, since earlier code may have filled
 * them.
 */
package uz.xsoft.dradelix.core.debug

import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import uz.xsoft.dradelix.core.devreport.DevReportGateway
import uz.xsoft.dradelix.core.devreport.DevReportPayload
import java.net.InetSocketAddress
import java.net.URI
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

// Runs in its own surefire execution, where DRADELIX_API_URL points at a port on this machine.
class ReportsTest {
    @Test
    fun clientReportCarriesTheNewestLogsWithinItsLimitsAndIsPosted() = runBlocking {
        HttpDebugLogBuffer.clear()
        AppDebugEvents.clear()
        // Records three finished requests and three events, numbered 1 to 3.
        for (n in 1..3) {
            val id = HttpDebugLogBuffer.startEntry("get", "http://stub/api/v1/items/$n", 0, "")
            HttpDebugLogBuffer.finishEntry(id, 200, 5, 2, "[$n]")
            AppDebugEvents.emit("sale", "savat $n")
        }
        // With maxHttpLogs 2 and maxEvents 1, the payload keeps only the newest entries: logs for
        // items 3 and 2, newest first, and event 3.
        val payload = DradelixClientReportSender.buildPayload("MANAGER", "Savdo", "Xato", "desktop", maxHttpLogs = 2, maxEvents = 1)
        // The path is the second whitespace-separated word on each log's first line.
        assertEquals(listOf("/api/v1/items/3", "/api/v1/items/2"), payload.httpLogs.map { it.lines()[0].split(Regex("\\s+"))[1] })
        assertTrue(payload.httpLogs[0].contains("[3]"))
        assertEquals(1, payload.debugEvents.size)
        assertTrue(payload.debugEvents[0].endsWith("[sale] savat 3"))

        var received = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", URI(System.getenv("DRADELIX_API_URL")).port), 0)
        server.createContext("/api/v1/client-reports") { exchange ->
            received = exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        try {
            assertTrue(DradelixClientReportSender.send(payload).isSuccess)
        } finally {
            // Stopping in finally frees the port even when the send assertion fails.
            server.stop(0)
        }
        // The posted body decodes back to an equal payload.
        assertEquals(payload, Json.decodeFromString(DradelixClientReportPayload.serializer(), received))
    }

    @Test
    fun devReportIsPostedAndAFailingStatusGivesTheServerMessage() = runBlocking {
        val bodies = mutableListOf<String>()
        // The mock records each request body as text. It answers the first request with a 200
        // envelope and every later request with a 500 that carries a message.
        val gateway = DevReportGateway.ktor("MANAGER", HttpClient(MockEngine { request ->
            bodies += (request.body as TextContent).text
            if (bodies.size == 1) {
                respond("""{"statusCode":200,"data":{"id":"dev-1.json"}}""", HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            } else {
                respond("""{"statusCode":500,"message":"Disk to'la"}""", HttpStatusCode.InternalServerError)
            }
        }), { "http://stub/" })
        val payload = DevReportPayload(appId = "MANAGER", shopId = 7, message = "Tugma ishlamadi")
        assertTrue(gateway.submit(payload).isSuccess)
        assertEquals(payload, Json.decodeFromString(DevReportPayload.serializer(), bodies[0]))
        // The second submit fails, and its exception message is the server's message field.
        assertEquals("Disk to'la", gateway.submit(payload).exceptionOrNull()?.message)
    }
}
