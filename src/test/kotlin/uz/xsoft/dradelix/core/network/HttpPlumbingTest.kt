/*
 * Tests the HTTP client plumbing: the client-header plugin, the debugging plugin that records
 * masked calls into HttpDebugLogBuffer, and conversion of exceptions and API error bodies into
 * user-facing messages. The first two tests each use a Ktor MockEngine client with one plugin
 * installed; the mock either echoes headers or returns a fixed login reply. HttpDebugLogBuffer is
 * a global object, so the logging test clears it first and then expects exactly one entry.
 */
package uz.xsoft.dradelix.core.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import uz.xsoft.dradelix.core.debug.HttpDebugLogBuffer
import uz.xsoft.dradelix.core.debug.installDradelixHttpDebugging
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.nio.channels.UnresolvedAddressException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class HttpPlumbingTest {
    @Test
    fun requestsCarryTheClientHeaders() = runBlocking {
        val client = HttpClient(MockEngine { request ->
            respond(request.headers.entries().filter { it.key.startsWith("X-DradeLix") }.joinToString { "${it.key}=${it.value[0]}" })
        }) { installDradelixClientHeaders(DradelixClientApp.MANAGER) }
        val sent = client.get("http://stub/api/v1/me").bodyAsText()
        assertTrue(sent.contains("X-DradeLix-App=MANAGER"), sent)
        // In this run the version header is dev. The OS header only has to be present, because its
        // value depends on the machine running the test.
        assertTrue(sent.contains("X-DradeLix-App-Version=dev") && sent.contains("X-DradeLix-Os="), sent)
    }

    @Test
    fun debuggingLogsTheCallWithItsTokenMasked() = runBlocking {
        // The buffer is shared across tests, and single() below fails if any earlier entry
        // remains.
        HttpDebugLogBuffer.clear()
        val client = HttpClient(MockEngine {
            respond("""{"statusCode":200,"data":{"accessToken":"srv-token"}}""", HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
        }) { installDradelixHttpDebugging() }
        val reply = client.post("http://stub/api/v1/auth/login") {
            contentType(ContentType.Application.Json)
            // The request body also carries an accessToken field, so masking on the outgoing side
            // can be checked.
            setBody("""{"phone":"998901234567","accessToken":"my-token"}""")
        }.bodyAsText()
        assertTrue(reply.contains("srv-token"))
        val entry = HttpDebugLogBuffer.entries.value.single()
        assertEquals("/api/v1/auth/login" to 200, entry.path to entry.statusCode)
        // The accessToken value becomes *** in both the request and the response body, while the
        // key itself is kept.
        assertTrue(entry.requestBody.contains("\"accessToken\":\"***\"") && entry.responseBody.contains("\"accessToken\":\"***\""), entry.detailText())
        // Neither the client's token nor the server's token may appear anywhere in the detail
        // text.
        assertFalse(entry.detailText().contains("my-token") || entry.detailText().contains("srv-token"), entry.detailText())
    }

    @Test
    fun failuresBecomeUzbekMessages() {
        assertTrue(ConnectException("Connection refused").dradelixUserFacingMessage().startsWith("Serverga ulanib bo'lmadi"))
        // A timeout nested as the cause wins over the wrapper's own message.
        assertEquals(
            "So'rov vaqti tugadi. Server ishlamoqda va tarmoq barqarormi tekshiring.",
            IllegalStateException("Yuklab bo'lmadi", SocketTimeoutException()).dradelixUserFacingMessage(),
        )
        val body = Json.parseToJsonElement("""{"statusCode":400,"message":"Noto'g'ri so'rov","data":{"phone":"kerak","name":null}}""")
        // dradelixApiErrorMessage puts the top-level message first and then adds a field: value
        // line for each non-null data entry. The null name field is left out.
        assertEquals("Noto'g'ri so'rov\nphone: kerak", IllegalStateException(body.jsonObject.dradelixApiErrorMessage()).dradelixUserFacingMessage())
        val offline = UnresolvedAddressException()
        assertEquals("Server manzili topilmadi. Internet va API URL to'g'riligini tekshiring.", offline.dradelixUserFacingMessage())
        // The same offline exception gets a separate, shorter message for the case where a sale
        // needs the network.
        assertEquals("Savdo uchun internet kerak", offline.dradelixSaleRequiresOnlineMessage())
    }
}
