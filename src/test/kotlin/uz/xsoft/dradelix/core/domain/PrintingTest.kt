/*
 * Tests the printer job runner over a recording fake link, and the wrapper that reports successful
 * prints. The fake link appends each call to the calls list, and the tests assert on that
 * sequence. Clocks come from the coroutine test scheduler, so retry waits pass in virtual time.
 */
package uz.xsoft.dradelix.core.domain

import kotlinx.coroutines.test.runTest
import uz.xsoft.dradelix.core.domain.receipt.PrintJobProgress
import uz.xsoft.dradelix.core.domain.receipt.PrintTrackingReceiptExportService
import uz.xsoft.dradelix.core.domain.receipt.PrinterConnectionException
import uz.xsoft.dradelix.core.domain.receipt.PrinterJobRunner
import uz.xsoft.dradelix.core.domain.receipt.PrinterLink
import uz.xsoft.dradelix.core.domain.receipt.PrinterLinkOpenException
import uz.xsoft.dradelix.core.domain.receipt.PrinterRetryPolicy
import uz.xsoft.dradelix.core.domain.receipt.ReceiptExportService
import uz.xsoft.dradelix.core.domain.receipt.ReceiptPrintReport
import uz.xsoft.dradelix.core.domain.receipt.ReceiptTicketDocument
import uz.xsoft.dradelix.core.domain.receipt.sampleReceiptTicketDocument
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class PrintingTest {
    private val calls = mutableListOf<String>()

    /**
     * An inner class, so it can append to the outer calls list. With refuse set, every connect
     * throws a refused-open exception.
     */
    private inner class RecordingLink(private val refuse: Boolean) : PrinterLink {
        override fun connect(ip: String, port: Int, timeoutMs: Int) {
            calls += "connect $ip:$port"
            if (refuse) throw PrinterLinkOpenException(refused = true)
        }
        override fun write(bytes: ByteArray, offset: Int, length: Int) {
            calls += "write $offset+$length"
        }
        override fun finish() {
            calls += "finish"
        }
        override fun abort() {}
    }

    /**
     * Chunks of 4 bytes, a 3_000 ms connect deadline, and waits of 250, 500 and 1_000 ms between
     * connect attempts.
     */
    private val policy = PrinterRetryPolicy(connectTimeoutMs = 500, connectDeadlineMs = 3_000, backoffMs = listOf(250, 500, 1_000), chunkSize = 4)

    @Test
    fun payloadGoesInChunksThenFinish() = runTest {
        PrinterJobRunner({ RecordingLink(refuse = false) }, policy) { testScheduler.currentTime }.send("10.0.0.9", ByteArray(10))
        // Only the IP is passed, so port 9100 is used. Ten bytes in chunks of 4 are written as 4,
        // 4 and 2, then finish.
        assertEquals(listOf("connect 10.0.0.9:9100", "write 0+4", "write 4+4", "write 8+2", "finish"), calls)
    }

    @Test
    fun refusedConnectIsRetriedUntilTheDeadline() = runTest {
        var waiting = 0
        val runner = PrinterJobRunner({ RecordingLink(refuse = true) }, policy) { testScheduler.currentTime }
        // Every connect is refused, so there are four attempts, one more than the three backoff
        // steps. The waiting callback fires once, and the final error is marked busy.
        val error = assertFailsWith<PrinterConnectionException> { runner.send("10.0.0.9", ByteArray(10), onWaitingForPrinter = { waiting++ }) }
        assertTrue(error.busy)
        assertEquals(4, calls.size)
        assertEquals(1, waiting)
    }

    @Test
    fun onlyASuccessfulPrintIsReported() = runTest {
        // The delegate's first print succeeds and its second fails.
        val results = ArrayDeque(listOf(Result.success(Unit), Result.failure<Unit>(IllegalStateException("qog'oz yo'q"))))
        val delegate = object : ReceiptExportService {
            override suspend fun sharePdf(document: ReceiptTicketDocument) = Result.success(Unit)
            override suspend fun print(document: ReceiptTicketDocument, onProgress: ((PrintJobProgress) -> Unit)?) = results.removeFirst()
        }
        val reports = mutableListOf<ReceiptPrintReport>()
        // Reports are passed on through this test scope, so runCurrent below lets them run before
        // the check.
        val service = PrintTrackingReceiptExportService(delegate, this, { reports += it }, now = { 99L })
        val ticket = sampleReceiptTicketDocument().copy(sourceShopId = "7", sourceDocumentId = "r1", sourceKind = ReceiptTicketDocument.PRINT_KIND_SALE)
        assertTrue(service.print(ticket).isSuccess)
        assertTrue(service.print(ticket).isFailure)
        testScheduler.runCurrent()
        // Only the successful print is reported: the shop id "7" becomes 7, the kind is SALE, and
        // the time is the fixed 99.
        assertEquals(listOf(ReceiptPrintReport(7, "r1", ticket.receiptDisplayId, "SALE", 99)), reports)
    }
}
