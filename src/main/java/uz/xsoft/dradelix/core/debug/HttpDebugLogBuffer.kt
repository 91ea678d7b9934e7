/*
 * Records recent HTTP calls newest-first in a StateFlow-backed list. startEntry adds an unfinished
 * row and returns its id, appendResponseBody streams text into the newest row, and finishEntry
 * fills status and timing for the row with that id. Both bodies pass through redactSecrets before
 * they are stored, and clear does not reset the id counter.
 */
package uz.xsoft.dradelix.core.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uz.xsoft.dradelix.core.util.currentTimeMillis

object HttpDebugLogBuffer {
    private const val maxEntries = 200
    private val _entries = MutableStateFlow<List<HttpDebugEntry>>(emptyList())
    val entries: StateFlow<List<HttpDebugEntry>> = _entries.asStateFlow()

    private var nextId = 1L
    private var pendingBodyEntryId: Long? = null
    private val bodyChunks = StringBuilder()

    @Synchronized
    fun startEntry(
        method: String,
        url: String,
        requestSizeBytes: Int,
        requestBody: String,
    ): Long {
        val id = nextId++
        val p = url.substringAfter("://").substringAfter('/')
        val path = if (p.isBlank()) "/" else "/$p"
        val entry = HttpDebugEntry(
            id = id,
            timestampMs = currentTimeMillis(),
            method = method.uppercase(),
            url = url,
            path = path,
            statusCode = null,
            durationMs = 0,
            requestSizeBytes = requestSizeBytes,
            responseSizeBytes = 0,
            requestBody = redactSecrets(requestBody),
            responseBody = "",
        )
        // Newest first, capped at 200 entries.
        _entries.value = (listOf(entry) + _entries.value).take(maxEntries)
        pendingBodyEntryId = id
        bodyChunks.clear()
        return id
    }

    /** Eng oxirgi yozuvning javob tanasiga bo‘lak qo‘shadi. */
    @Synchronized
    fun appendResponseBody(chunk: String) {
        val text = chunk.trimEnd('\n', '\r')
        if (text.isEmpty()) return
        // Chunks always go to the newest entry rather than being matched by id; with no entries,
        // the chunk is dropped.
        val latest = _entries.value.firstOrNull() ?: return
        val merged = buildString {
            append(latest.responseBody)
            if (latest.responseBody.isNotEmpty()) appendLine()
            append(text)
        }
        val redacted = redactSecrets(merged)
        _entries.value = listOf(
            latest.copy(
                responseBody = redacted,
                responseSizeBytes = merged.encodeToByteArray().size,
            ),
        ) + _entries.value.drop(1)
    }

    @Synchronized
    fun finishEntry(
        id: Long,
        statusCode: Int,
        durationMs: Long,
        responseSizeBytes: Int,
        responseBody: String,
    ) {
        _entries.value = _entries.value.map { e ->
            if (e.id != id) return@map e
            e.copy(
                statusCode = statusCode,
                durationMs = durationMs,
                responseSizeBytes = e.responseSizeBytes.takeIf { it > 0 } ?: responseSizeBytes,
                responseBody = redactSecrets(e.responseBody.ifBlank { responseBody }),
            )
        }
        if (pendingBodyEntryId == id) {
            pendingBodyEntryId = null
            bodyChunks.clear()
        }
    }

    @Synchronized
    fun clear() {
        _entries.value = emptyList()
        pendingBodyEntryId = null
        bodyChunks.clear()
    }

    fun getEntry(id: Long): HttpDebugEntry? =
        _entries.value.firstOrNull { it.id == id }

    /**
     * Masks the value of a JSON accessToken field and any Bearer token, so "accessToken":"abc"
     * becomes "accessToken":"***".
     */
    private fun redactSecrets(text: String): String =
        text
            .replace(Regex("(\"accessToken\"\\s*:\\s*\")[^\"]+(\")"), "$1***$2")
            .replace(Regex("(Bearer\\s+)\\S+", RegexOption.IGNORE_CASE), "$1***")
}
