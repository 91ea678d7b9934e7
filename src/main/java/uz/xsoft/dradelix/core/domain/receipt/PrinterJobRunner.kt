/*
 * Runs one ESC/POS job over a PrinterLink in two phases. Connect attempts repeat with backoff
 * until one succeeds or the next attempt would overrun the policy deadline. The payload is then
 * streamed in chunks while a watchdog aborts the link if the whole transfer outlasts its timeout.
 * activeLink holds the link in use, so abortActive can break a blocked connect or write from
 * another coroutine. Cancellation is polled before each connect and chunk and surfaces as
 * PrintCancelledException.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns a printer link into a reliable ESC/POS print job: bounded
 * connect retry, chunked streaming with a stall watchdog and per-chunk
 * cancel checkpoints, and abort-on-failure.
 *
 * Pure coroutine logic over the [PrinterLink] seam: no sockets, no
 * platform imports. [nowMs] feeds the connect deadline only.
 */
class PrinterJobRunner(
    private val linkFactory: () -> PrinterLink,
    private val policy: PrinterRetryPolicy = PrinterRetryPolicy(),
    private val nowMs: () -> Long,
) {
    /**
     * Volatile because abortActive reads it from another coroutine or thread while send runs.
     */
    @Volatile
    private var activeLink: PrinterLink? = null

    /**
     * Best-effort cancel of an in-flight job from another coroutine:
     * aborting the current link makes its pending connect or write fail.
     */
    fun abortActive() {
        activeLink?.abort()
    }

    /**
     * @param onWaitingForPrinter fired once, when the first connect
     *   attempt fails.
     * @param onConnected fired once the connection is established.
     * @param isCancelled cooperative-cancel probe, checked before every
     *   connect attempt and every chunk write. A cancelled job aborts the
     *   link.
     */
    suspend fun send(
        ip: String,
        payload: ByteArray,
        onWaitingForPrinter: () -> Unit = {},
        onConnected: () -> Unit = {},
        isCancelled: () -> Boolean = { false },
    ) {
        val startedAt = nowMs()
        var attempt = 0
        // Sticky across attempts: one refused attempt marks the final connection failure as
        // refused, even if later attempts time out.
        var sawRefusal = false
        // `activeLink` is cleared once the job ends, whether it succeeded or failed.
        try {
            // PrinterLinkOpenException carries the concrete refused flag
            // from the platform link; anything else still retries, just
            // without the flag.
            lateinit var link: PrinterLink
            while (true) {
                throwIfCancelled(isCancelled)
                link = linkFactory()
                activeLink = link
                try {
                    link.connect(ip, policy.port, policy.connectTimeoutMs)
                    break
                } catch (e: Exception) {
                    link.abort()
                    throwIfCancelled(isCancelled)
                    // Only PrinterLinkOpenException can set the flag. Other exceptions still count
                    // as failed attempts.
                    sawRefusal = sawRefusal || (e as? PrinterLinkOpenException)?.refused == true
                    val backoff = policy.backoff(attempt)
                    val elapsed = nowMs() - startedAt
                    // Gives up when the next attempt cannot finish inside the deadline. For
                    // example, elapsed 4000 + backoff 1000 + timeout 3000 = 8000 passes a 10000
                    // deadline, but elapsed 7000 would not.
                    if (elapsed + backoff + policy.connectTimeoutMs > policy.connectDeadlineMs) {
                        throw PrinterConnectionException(ip, sawRefusal)
                    }
                    // Checked before the increment, so it fires only after the first failure.
                    if (attempt == 0) onWaitingForPrinter()
                    attempt++
                    delay(backoff)
                    activeLink = null
                }
            }
            onConnected()
            transfer(link, ip, payload, isCancelled)
        } finally {
            activeLink = null
        }
    }

    private suspend fun transfer(
        link: PrinterLink,
        ip: String,
        payload: ByteArray,
        isCancelled: () -> Boolean,
    ) {
        // The watchdog sets this before aborting, so the catch can tell a timed-out transfer from
        // a plain socket error.
        var byteStalled = false
        coroutineScope {
            // Fixed deadline raced against the writes: when it fires the
            // link is aborted, so a stalled write fails instead of hanging.
            val watchdog =
                launch {
                    // One deadline for the whole transfer, including finish. It does not restart
                    // per chunk.
                    delay(policy.transferTimeoutMs)
                    byteStalled = true
                    link.abort()
                }
            try {
                var offset = 0
                while (offset < payload.size) {
                    throwIfCancelled(isCancelled)
                    // The last chunk takes the remainder. For example, 1000 bytes with chunkSize
                    // 256 go as 256, 256, 256, 232. An empty payload skips the loop and only calls
                    // finish.
                    val len = minOf(policy.chunkSize, payload.size - offset)
                    link.write(payload, offset, len)
                    offset += len
                }
                link.finish()
            } catch (e: PrintCancelledException) {
                link.abort()
                throw e
            } catch (e: Exception) {
                link.abort()
                // A cancel that raced the socket error is a cancel, not a
                // transfer failure.
                throwIfCancelled(isCancelled)
                throw PrinterTransferException(ip, byteStalled, e)
            } finally {
                // Without this, coroutineScope would wait for the watchdog's delay, then abort a
                // link that had already finished.
                watchdog.cancel()
            }
        }
    }

    private fun throwIfCancelled(isCancelled: () -> Boolean) {
        if (isCancelled()) throw PrintCancelledException()
    }
}
