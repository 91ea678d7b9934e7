/*
 * Ktor client plugin that records each request and response in HttpDebugLogBuffer, but only in
 * debug builds. It opens an entry before sending and times the call. It then reads the response
 * body from a saved copy, so the caller can still consume it. Finally it completes the entry with
 * status, duration and sizes. Other builds pass requests straight through.
 */
package uz.xsoft.dradelix.core.debug

import io.ktor.client.call.save
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.bodyAsText
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import uz.xsoft.dradelix.core.util.currentTimeMillis

val DradelixHttpDebugPlugin: ClientPlugin<Unit> = createClientPlugin("DradelixHttpDebug") {
    on(Send) { request ->
        if (!isDebugBuild()) {
            return@on proceed(request)
        }
        val method = request.method.value
        val url = request.url.buildString()
        val reqBody = extractRequestBody(request.body)
        // Sizes are UTF-8 byte counts of the extracted text, not character counts.
        val entryId = HttpDebugLogBuffer.startEntry(method, url, reqBody.encodeToByteArray().size, reqBody)
        val started = currentTimeMillis()
        // A call that fails before any response is finished with status 0 and the error text.
        val call = try {
            proceed(request)
        } catch (e: Throwable) {
            HttpDebugLogBuffer.finishEntry(entryId, 0, currentTimeMillis() - started, 0, e.message.orEmpty())
            throw e
        }
        val duration = currentTimeMillis() - started
        val status = call.response.status.value
        // The saved call lets the body be read here and again by the caller
        val (responseBody, saved) = runCatching {
            val copy = call.save()
            val text = copy.response.bodyAsText()
            text to copy
        }.getOrElse {
            "" to call
        }
        // If saving or reading fails, the entry gets an empty body and zero response bytes, and
        // the unsaved call is returned.
        HttpDebugLogBuffer.finishEntry(
            id = entryId,
            statusCode = status,
            durationMs = duration,
            responseSizeBytes = responseBody.encodeToByteArray().size,
            responseBody = responseBody,
        )
        saved
    }
}

/**
 * Bodies of other types are logged through toString, which may describe the body rather than show
 * its contents.
 */
private fun extractRequestBody(body: Any?): String =
    when (body) {
        null -> ""
        is TextContent -> body.text
        is OutgoingContent.ByteArrayContent -> body.bytes().decodeToString()
        is OutgoingContent.NoContent -> ""
        else -> body.toString()
    }
