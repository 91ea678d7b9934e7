/*
 * Turns text lines into SseEvent values. Lines must be fed in order to one instance, because the
 * event name and data build up across calls until a blank line.
 */
package uz.xsoft.dradelix.core.live

/**
 * Qatorma-qator SSE parseri. Qatorlar orasida holat saqlanadi:
 * `:` izohi ignore; `event:`/`data:` yig'iladi; bo'sh qator xabar chegarasi.
 */
internal class SseLineParser {
    private var event: String? = null
    private val data = StringBuilder()

    /** Bitta qatorni ichkariga berib, yig'ilgan bo'lsa yakunlangan hodisa qaytaradi. */
    fun feed(raw: String): SseEvent? {
        // Stripping a trailing CR makes CRLF input behave like LF.
        val line = raw.removeSuffix("\r")
        when {
            line.isEmpty() -> {
                val emitted = event
                val payload = data.toString()
                event = null
                data.clear()
                // A blank line with nothing collected, such as a second blank line in a row,
                // produces no event.
                return if (emitted == null && payload.isEmpty()) null
                else SseEvent(emitted ?: "message", payload)
            }
            line.startsWith(":") -> return null // izoh — ignore
            else -> {
                val name = line.substringBefore(':')
                // "data: x" gives "x", with only one leading space removed, and a bare "data" is a
                // field with an empty value.
                val value = if (':' in line) line.substringAfter(':').removePrefix(" ") else ""
                when (name) {
                    "event" -> event = value
                    "data" -> {
                        // Repeated data lines are joined with newlines, so "a" then "b" gives
                        // "a\nb".
                        if (data.isNotEmpty()) data.append('\n')
                        data.append(value)
                    }
                }
                return null
            }
        }
    }
}
