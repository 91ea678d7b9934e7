/*
 * Stable test tags for the receipt detail cards; payment tags are built per label.
 */
package uz.xsoft.dradelix.core.ui.receipt

/** testTag konstantalari. */
object ReceiptDetailCardsTags {
    const val META = "receipt_detail_meta"
    const val CUSTOMER = "receipt_detail_customer"
    const val ITEMS = "receipt_detail_items"
    const val TOTALS = "receipt_detail_totals"
    const val TOTAL = "receipt_detail_total"
    const val PREVIEW_TOGGLE = "receipt_detail_preview_toggle"

    /**
     * For example, "cash" becomes "receipt_detail_payment_cash".
     */
    fun payment(label: String) = "receipt_detail_payment_$label"
}
