/*
 * Defines SMS status string constants and maps each to a display label.
 */
package uz.xsoft.dradelix.core.sms

object SmsStatus {
    const val QUEUED = "QUEUED"
    const val SENDING = "SENDING"
    const val SENT = "SENT"
    const val DELIVERED = "DELIVERED"
    const val FAILED = "FAILED"
    const val CANCELLED = "CANCELLED"

    /**
     * Any other string is returned unchanged as its own label.
     */
    fun label(status: String): String = when (status) {
        QUEUED -> "Navbatda"
        SENDING -> "Yuborilmoqda"
        SENT -> "Yuborildi"
        DELIVERED -> "Yetib bordi"
        FAILED -> "Xato"
        CANCELLED -> "Bekor qilindi"
        else -> status
    }
}
