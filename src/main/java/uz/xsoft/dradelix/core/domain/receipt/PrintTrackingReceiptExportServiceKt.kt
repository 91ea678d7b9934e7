/*
 * Builds a ReceiptPrintReport from a receipt document, returning null when the document cannot be
 * identified.
 */
@file:JvmName("PrintTrackingReceiptExportServiceKt")

package uz.xsoft.dradelix.core.domain.receipt

/** Chop hisobotini yasaydi; do'kon yoki hujjat identifikatori bo'lmasa `null`. */
fun ReceiptTicketDocument.toPrintReport(printedAtEpochMs: Long): ReceiptPrintReport? {
    // A non-numeric shop id such as "abc" gives null here.
    val shopId = sourceShopId.toLongOrNull() ?: return null
    if (sourceDocumentId.isBlank()) return null
    val kind = sourceKind.ifBlank { "OTHER" }
    return ReceiptPrintReport(
        shopId,
        sourceDocumentId,
        receiptDisplayId,
        kind,
        printedAtEpochMs,
    )
}
