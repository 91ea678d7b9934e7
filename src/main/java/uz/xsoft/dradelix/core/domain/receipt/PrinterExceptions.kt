/*
 * Converts any print-path failure into one message for the user. The printer's own exception types
 * keep their message, or the fallback when it is null. Any other error takes the first non-blank
 * trimmed message found from itself down its cause chain.
 */
package uz.xsoft.dradelix.core.domain.receipt

/**
 * Maps a print-path failure to a concise message, picking the first
 * non-blank line out of the cause chain. Typed printer failures pass
 * through verbatim: their messages are already concrete.
 */
fun Throwable.toUserPrintMessage(fallback: String = "Chop etib bo'lmadi"): String {
    return when (this) {
        is PrinterNotConfiguredException,
        is PrinterConnectionException,
        is PrinterTransferException,
        is PrinterBitmapException,
        is PrintCancelledException,
        is PrintBusyException -> this.message ?: fallback
        else -> {
            // Walks outward-in: the throwable itself comes first, then each cause. For example, a
            // blank wrapper over IOException("timeout") yields "timeout".
            val messages = generateSequence<Throwable>(this) { it.cause }
                .mapNotNull { it.message?.trim()?.takeIf { s -> s.isNotEmpty() } }
                .toList()
            messages.firstOrNull()
                ?: this.message?.takeIf { it.isNotBlank() }
                ?: fallback
        }
    }
}
