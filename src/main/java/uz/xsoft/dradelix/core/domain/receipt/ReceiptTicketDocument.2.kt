/*
 * Turns receipt data into printable ticket parts: it can sort ticket lines by product name,
 * ignoring case, when the shop's receiptAutoSort flag is on, and it builds the refund payment
 * lines for a return.
 */
package uz.xsoft.dradelix.core.domain.receipt

import uz.xsoft.dradelix.core.domain.model.Return
import uz.xsoft.dradelix.core.domain.model.Shop

private fun List<ReceiptTicketLine>.autoSorted(shop: Shop): List<ReceiptTicketLine> =
    if (!shop.featureFlags.receiptAutoSort) this
    else sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.productName })

/** Qaytarish hujjatidan qaytarilgan to'lov qatorlari */
fun returnRefundPaymentLines(doc: Return): List<ReceiptTicketPaymentLine> = buildList {
    // Amounts at or below 0.0001 are treated as zero and get no line, so a return refunded only in
    // cash gives a single Naqd line.
    if (doc.refundCash > 0.0001) add(ReceiptTicketPaymentLine("Naqd", doc.refundCash))
    if (doc.refundCard > 0.0001) add(ReceiptTicketPaymentLine("Karta", doc.refundCard))
    val debtPaid = doc.debtPaymentAmount ?: 0.0
    if (debtPaid > 0.0001) add(ReceiptTicketPaymentLine("Qarz", debtPaid))
}
