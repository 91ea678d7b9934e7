/*
 * Lists the two modes, List and Editing, that the receipt-template UI can be in.
 */
package uz.xsoft.dradelix.core.domain.receipt

enum class ReceiptTemplateUiMode {
    List,
    Editing,
}
