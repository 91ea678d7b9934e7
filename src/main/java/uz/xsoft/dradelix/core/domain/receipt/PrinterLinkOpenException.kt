package uz.xsoft.dradelix.core.domain.receipt

/**
 * Thrown by a [PrinterLink] that could not open its connection.
 * [refused] tells an actively refused connection apart from a timeout;
 * [PrinterJobRunner] retries it like any connect failure and carries the
 * flag into [PrinterConnectionException].
 */
class PrinterLinkOpenException(
    val refused: Boolean,
    cause: Throwable? = null,
) : IllegalStateException(cause?.message ?: "connect", cause)
