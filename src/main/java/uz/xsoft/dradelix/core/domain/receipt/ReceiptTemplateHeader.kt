/*
 * Serializable receipt header settings: which fields to show, custom text, phone font size and a
 * Base64 image that is exposed for printing only when it is non-blank.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptTemplateHeader(
    val showShopName: Boolean = true,
    val showShopPhone: Boolean = true,
    val showReceiptId: Boolean = true,
    val showDateTime: Boolean = true,
    val customText: String = "",
    val phoneFontSize: ReceiptFontSize = ReceiptFontSize.MEDIUM,
    val imageBase64: String = "",
) {
    /** Trimmed Base64 string, or null if empty or the placeholder value. */
    val printableImageBase64: String?
        get() {
            val s = imageBase64.trim()
            // Whitespace-only input and this exact literal both yield null, so callers print no
            // image.
            if (s.isEmpty() || s == "placeholder-receipt-footer") return null
            return s
        }
}
