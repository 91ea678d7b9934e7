package uz.xsoft.dradelix.core.domain.receipt

/** Chek uchun to'lov qatori */
data class ReceiptTicketPaymentLine(
    val label: String,
    val amount: Double,
    /** To‘lov identifikatori */
    val sourceReturnId: String? = null,
)
