/*
 * Sends client error reports as JSON over HTTP and builds their payloads from the in-memory debug
 * buffers. buildPayload takes a snapshot of the current HTTP log entries and events, capped at the
 * given limits. send posts that payload to the reports endpoint. The HTTP client is created on the
 * first send and reused after that.
 */
package uz.xsoft.dradelix.core.debug

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import uz.xsoft.dradelix.core.platform.platformGetenv

object DradelixClientReportSender {
    private val json =
        Json {
            ignoreUnknownKeys = true
            // encodeDefaults makes properties left at their default values still appear in the
            // posted JSON.
            encodeDefaults = true
        }

    private val http by lazy {
        createDradelixReportHttpClient(json).config {
            install(ContentNegotiation) { json(json) }
        }
    }

    /**
     * runCatching turns any network or serialization failure into a failed Result instead of
     * throwing. The response itself is discarded.
     */
    suspend fun send(payload: DradelixClientReportPayload): Result<Unit> =
        runCatching {
            // DRADELIX_API_URL overrides the default server when set and not blank
            val baseUrl =
                platformGetenv("DRADELIX_API_URL")?.trim()?.takeIf { it.isNotBlank() }
                    ?: "https://reports.example"
            http.post("$baseUrl/api/v1/client-reports") {
                contentType(ContentType.Application.Json)
                setBody(payload)
            }
            Unit
        }

    /**
     * Keeps the first maxHttpLogs entries. Each becomes its short summary, a newline, then at most
     * 2000 characters of detail. For example, 12 entries with maxHttpLogs 5 yield the first 5. A
     * negative limit makes take throw.
     */
    fun buildPayload(
        appId: String,
        screenName: String,
        errorMessage: String,
        platform: String,
        maxHttpLogs: Int = 20,
        maxEvents: Int = 100,
    ): DradelixClientReportPayload =
        DradelixClientReportPayload(
            appId = appId,
            screenName = screenName,
            errorMessage = errorMessage,
            platform = platform,
            httpLogs =
                HttpDebugLogBuffer.entries.value
                    .take(maxHttpLogs)
                    .map { "${it.shortSummary()}\n${it.detailText().take(2000)}" },
            debugEvents = AppDebugEvents.items.value.take(maxEvents),
        )
}
