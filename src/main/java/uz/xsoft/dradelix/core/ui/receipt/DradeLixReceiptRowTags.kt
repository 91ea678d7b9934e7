/*
 * Builds tag strings for a row's amount and debt, keyed by row id.
 */
package uz.xsoft.dradelix.core.ui.receipt

object DradeLixReceiptRowTags {
    fun amount(id: String) = "receipt_row_amount_$id"

    fun debt(id: String) = "receipt_row_debt_$id"
}
