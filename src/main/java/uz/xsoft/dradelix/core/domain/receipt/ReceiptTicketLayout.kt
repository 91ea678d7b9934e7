/*
 * Holds fixed sizes for drawing an 80 mm receipt, given in millimetres, PDF points and dp, and
 * converts dp to PDF points by scaling the dp paper width onto the 226 pt page width.
 */
package uz.xsoft.dradelix.core.domain.receipt

/** 80 mm chek o‘lchamlari */
object ReceiptTicketLayout {
    /** Qog‘oz kengligi (mm) */
    const val PAPER_WIDTH_MM: Float = 80f

    /** PDF faylda hujjat kengligi (pt) — 80 mm */
    const val PDF_PAGE_WIDTH_PT: Int = 226

    /** PDF chap/o‘ng chegara (pt) */
    const val PDF_MARGIN_PT: Float = 8f

    /** Chek matnidagi asosiy shrift balandligi (pt) */
    const val PDF_BODY_TEXT_PT: Float = 11f

    /** Chek sarlavhasi shrifti (pt) */
    const val PDF_TITLE_TEXT_PT: Float = 13f

    /** Katta chek sarlavhasi */
    const val PDF_LARGE_TEXT_PT: Float = 15f

    /** 80 mm ≈ 503.937 dp (160 dpi) */
    const val PAPER_WIDTH_DP: Float = 503.937f
    const val HORIZONTAL_PADDING_DP: Float = 12f
    const val PRICE_COLUMN_WIDTH_DP: Float = 88f
    const val PRODUCT_ROW_VERTICAL_PADDING_DP: Float = 6f
    const val COLUMN_GAP_DP: Float = 8f

    /** Header rasmining maksimal balandligi */
    const val HEADER_IMAGE_MAX_HEIGHT_DP: Float = 96f
    const val FOOTER_IMAGE_MAX_HEIGHT_DP: Float = 72f

    /**
     * For example, the 12 dp padding maps to 12 / 503.937 * 226 ≈ 5.38 pt.
     */
    fun dpToPt(dp: Float): Float = dp / PAPER_WIDTH_DP * PDF_PAGE_WIDTH_PT
}
