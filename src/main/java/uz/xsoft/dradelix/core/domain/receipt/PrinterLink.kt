/*
 * Declares the transport operations PrinterJobRunner drives: connect once, then write chunks, then
 * finish. abort may arrive at any point from another coroutine.
 */
package uz.xsoft.dradelix.core.domain.receipt

/**
 * The printer transport seam for the ESC/POS sender ([PrinterJobRunner]).
 *
 * Contract: [connect] either establishes the connection or throws; [write]
 * blocks until the platform accepts the bytes; [write] and [finish] must
 * throw once [abort] has been called (from the runner's write watchdog,
 * a second coroutine) — that is how a printer that stops accepting data
 * becomes an error instead of a hang.
 */
interface PrinterLink {
    fun connect(ip: String, port: Int, timeoutMs: Int)
    fun write(bytes: ByteArray, offset: Int, length: Int)
    fun finish()
    /**
     * The runner calls this after every failed connect and every failed transfer, and the watchdog
     * may call it too, so repeated calls are expected.
     */
    fun abort()
}
