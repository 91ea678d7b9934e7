/*
 * Wraps a ReceiptExportService so that each successful print also sends a ReceiptPrintReport in
 * the background, while every other call goes straight to the delegate.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uz.xsoft.dradelix.core.util.currentTimeMillis

/**
 * Muvaffaqiyatli chop etilgan chek haqida [report] orqali xabar beradi.
 * Qolgan barcha ishni [delegate] ga o'tkazadi.
 */
class PrintTrackingReceiptExportService(
    private val delegate: ReceiptExportService,
    private val scope: CoroutineScope,
    private val report: suspend (ReceiptPrintReport) -> Unit,
    private val now: () -> Long = { currentTimeMillis() },
) : ReceiptExportService {

    override suspend fun sharePdf(document: ReceiptTicketDocument): Result<Unit> =
        delegate.sharePdf(document)

    // Uses the same tracking as the full overload, just without progress callbacks.
    override suspend fun print(document: ReceiptTicketDocument): Result<Unit> =
        print(document, onProgress = null)

    override suspend fun print(
        document: ReceiptTicketDocument,
        onProgress: ((PrintJobProgress) -> Unit)?,
    ): Result<Unit> {
        val result = delegate.print(document, onProgress)
        if (result.isSuccess) {
            // No report is sent when the document lacks a numeric shop id or a document id.
            document.toPrintReport(now())?.let { payload ->
                scope.launch {
                    // The print result returns without waiting for this report, and a failing
                    // report is swallowed.
                    runCatching { report(payload) }
                }
            }
        }
        // Failures from the delegate are passed back unchanged.
        return result
    }

    override fun cancelPrint() {
        delegate.cancelPrint()
    }

    override suspend fun printTestPage(): Result<Unit> =
        delegate.printTestPage()
}
