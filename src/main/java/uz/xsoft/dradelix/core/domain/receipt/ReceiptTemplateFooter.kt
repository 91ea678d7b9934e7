/*
 * Serializable receipt footer settings, defaulting to showThanks on, centered, medium size and no
 * image; printing code is meant to read the image through getPrintableImageBase64.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

/**
 * Chek pastki qismi: qo‘shimcha matn va rasm.
 */
@Serializable
data class ReceiptTemplateFooter(
    val showThanks: Boolean = true,
    val customText: String = "",
    val imageBase64: String = "",
    val align: ReceiptContentAlign = ReceiptContentAlign.CENTER,
    val contentSize: ReceiptFontSize = ReceiptFontSize.MEDIUM,
) {
    /** Printerda chiqadigan rasm (trim qilingan; bo‘sh yoki *placeholder* bo‘lsa null). */
    fun getPrintableImageBase64(): String? {
        val s = imageBase64.trim()
        // Example: "  placeholder-receipt-footer " trims to the marker and returns null, as does a
        // whitespace-only string.
        if (s.isEmpty() || s == FOOTER_IMAGE_PLACEHOLDER) return null
        return s
    }

    companion object {
        /** Haqiqiy rasm o‘rnida turadigan belgi; printerga yuborilmaydi. */
        const val FOOTER_IMAGE_PLACEHOLDER = "placeholder-receipt-footer"
    }
}
