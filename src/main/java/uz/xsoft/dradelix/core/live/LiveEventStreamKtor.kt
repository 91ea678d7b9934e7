package uz.xsoft.dradelix.core.live

import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.readUTF8Line

/**
 * Real [LiveEventStream] over Ktor [HttpClient]. The SSE body is read
 * line-by-line until the stream ends, so the supplied client should not
 * impose request timeouts.
 */
class LiveEventStreamKtor(
    private val http: HttpClient,
    private val baseUrlProvider: () -> String,
) : LiveEventStream {

    /**
     * Suspends for the life of the connection and returns only when the server ends the body;
     * onEvent runs inline on this reading loop, so a slow handler delays reading further lines.
     */
    override suspend fun listen(shopId: Long, onEvent: suspend (SseEvent) -> Unit) {
        // Dropping trailing slashes keeps a base ending in "/" from producing a doubled "//api" in
        // the path.
        val base = baseUrlProvider().trimEnd('/')
        http.prepareGet("$base/api/v1/events/stream?shopId=$shopId") {
            header(HttpHeaders.Accept, "text/event-stream")
        }.execute { response ->
            if (response.status != HttpStatusCode.OK) {
                // Any status other than 200, including other 2xx codes, stops before the body is
                // read, and the numeric code goes into the exception.
                throw LiveStreamUnavailableException(response.status.value)
            }
            val channel = response.bodyAsChannel()
            // A new parser per call, so no partial event state carries over from an earlier
            // connection.
            val parser = SseLineParser()
            while (true) {
                // readUTF8Line returns null at end-of-stream; otherwise one
                // line per call.
                val line = channel.readUTF8Line() ?: break
                // Lines for which feed returns null produce no callback.
                val event = parser.feed(line)
                if (event != null) {
                    onEvent(event)
                }
            }
        }
    }
}
