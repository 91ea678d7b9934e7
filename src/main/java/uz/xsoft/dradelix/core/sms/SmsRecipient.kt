package uz.xsoft.dradelix.core.sms

import kotlinx.serialization.Serializable

/**
 * Bitta sms adresat.
 */
@Serializable
data class SmsRecipient(
    val customerId: String,
    val fullName: String,
    val phone: String,
    val totalDebt: Double = 0.0,
    /** Oxirgi to'lovdan bugungacha necha kun o'tgan. */
    val daysSinceLastPayment: Long = 0L,
    val lastPaymentAt: Long = 0L,
    val overdue: Boolean = false,
    /** Kechikish chegarasi (kunlarda), yo'q bo'lsa null. */
    val daysOverdueLimit: Int? = null,
    /** Telefon raqam to'g'rimi. */
    val phoneValid: Boolean = true,
)
