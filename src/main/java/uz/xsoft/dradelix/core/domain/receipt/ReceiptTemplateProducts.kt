/*
 * A serializable set of switches for the product line fields on a receipt, plus a font size; every
 * flag defaults to true.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptTemplateProducts(
    val showName: Boolean = true,
    val showQuantity: Boolean = true,
    val showUnitPrice: Boolean = true,
    val showLineTotal: Boolean = true,
    val showDiscountStrikethrough: Boolean = true,
    val showOrderNumber: Boolean = true,
    val fontSize: ReceiptFontSize = ReceiptFontSize.MEDIUM,
)
