/*
 * Holds one logged HTTP exchange and renders it either as a one-line list summary or as a
 * multi-line detail view; a null statusCode marks a request that has not finished yet.
 */
package uz.xsoft.dradelix.core.debug

data class HttpDebugEntry(
    val id: Long,
    val timestampMs: Long,
    val method: String,
    val url: String,
    /** Qisqa yo‘l. */
    val path: String,
    val statusCode: Int?,
    val durationMs: Long,
    val requestSizeBytes: Int,
    val responseSizeBytes: Int,
    val requestBody: String,
    val responseBody: String,
) {
    /**
     * Only 2xx codes count as success, and a null status is never a success.
     */
    val isSuccess: Boolean get() = statusCode != null && statusCode in 200..299

    fun shortSummary(): String = buildString {
        append(method.padEnd(6))
        append(' ')
        // Paths longer than 48 characters are cut to 48 and marked with an ellipsis.
        append(path.take(48))
        if (path.length > 48) append('…')
        append("  ")
        append(statusCode?.toString() ?: "—")
        append("  ")
        append("${durationMs}ms")
        append("  ↑")
        append(requestSizeBytes)
        append(" ↓")
        append(responseSizeBytes)
    }

    fun detailText(): String = buildString {
        appendLine("$method $url")
        appendLine("Status: ${statusCode ?: "—"}  Time: ${durationMs}ms")
        appendLine("Request size: $requestSizeBytes B  Response size: $responseSizeBytes B")
        appendLine()
        appendLine("── Request body ──")
        // A blank body prints a placeholder, so the section is never empty.
        appendLine(requestBody.ifBlank { "(bo'sh)" })
        appendLine()
        appendLine("── Response body ──")
        appendLine(responseBody.ifBlank { "(bo'sh)" })
    }
}
