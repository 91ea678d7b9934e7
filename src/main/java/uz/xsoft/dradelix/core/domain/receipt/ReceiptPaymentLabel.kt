/*
 * Maps receipt kinds and payment types to fixed short strings, and derives a receipt's payment
 * label and debt total from its payments.
 */
package uz.xsoft.dradelix.core.domain.receipt

import uz.xsoft.dradelix.core.domain.model.Payment
import uz.xsoft.dradelix.core.domain.model.PaymentType

fun DradeLixReceiptKind.letter(): String = when (this) {
    DradeLixReceiptKind.SALE -> "S"
    DradeLixReceiptKind.RETURN -> "Q"
    DradeLixReceiptKind.DEBT -> "N"
}

fun paymentTypeLabel(type: PaymentType): String = when (type) {
    PaymentType.CASH -> "Naqd"
    PaymentType.CARD -> "Karta"
    PaymentType.DEBT -> "Qarz"
    PaymentType.RETURN -> "Qaytarish"
}

/**
 * Drops payments of 0.009 or less and keeps each type once in first-seen order, so cash, card,
 * cash gives "Naqd + Karta"; no payments gives "".
 */
fun receiptPaymentLabel(payments: List<Payment>): String =
    payments
        .filter { it.amount > 0.009 }
        .map { paymentTypeLabel(it.type) }
        .distinct()
        .joinToString(" + ")

/**
 * Unlike the label, this applies no amount threshold; no debt payments gives 0.0.
 */
fun receiptDebtAmount(payments: List<Payment>): Double =
    payments
        .filter { it.type == PaymentType.DEBT }
        .sumOf { it.amount }
