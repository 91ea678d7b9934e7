/*
 * Holds the serializable show/hide switches for the sales part of a receipt template, plus the
 * font size used for the total.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional, and any key
 * missing from the input falls back to showing the element, or to LARGE for the font size.
 */
@Serializable
data class ReceiptTemplateSales(
    val showSubtotal: Boolean = true,
    val showLineDiscount: Boolean = true,
    val showCartDiscount: Boolean = true,
    val showPayments: Boolean = true,
    val showPayable: Boolean = true,
    val showSeller: Boolean = true,
    val showCustomer: Boolean = true,
    val showCustomerTag: Boolean = true,
    val totalFontSize: ReceiptFontSize = ReceiptFontSize.LARGE,
)
