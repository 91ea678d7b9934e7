/*
 * Plain record of one print: shop, document and display ids, kind as text, and print time in epoch
 * milliseconds.
 */
package uz.xsoft.dradelix.core.domain.receipt

data class ReceiptPrintReport(
    val shopId: Long,
    val documentId: String,
    val displayId: String,
    val kind: String,
    val printedAtEpochMs: Long,
)
