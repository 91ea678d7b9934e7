package uz.xsoft.dradelix.core.domain.receipt

/**
 * XP-Q80 ulanmasi uchun retry/backoff va timeout siyosati.
 */
data class PrinterRetryPolicy(
    /** ESC/POS standart raw TCP porti. */
    val port: Int = 9100,
    /** Bir socket.connect urinishi uchun timeout (ms). */
    val connectTimeoutMs: Int = 2_500,
    /** Barcha ulanish urinishlari uchun umumiy muddat (ms). */
    val connectDeadlineMs: Long = 15_000L,
    /** Har bir keyingi urinishdan oldingi kutish (ms); ro'yxat tugagach oxirgi qiymat ishlatiladi. */
    val backoffMs: List<Long> = listOf(250L, 500L, 1_000L, 1_500L, 2_000L),
    /** Ma'lumot uzatish uchun umumiy muddat (ms). */
    val transferTimeoutMs: Long = 30_000L,
    /** Bitta write chaqiruvidagi baytlar soni. */
    val chunkSize: Int = 4_096
) {
    /** N-chi urinishda kechiktirish — ro'yxat oxirigacha, keyin eng katta qiymat ushlab turadi. */
    fun backoff(attempt: Int): Long = backoffMs[attempt.coerceAtMost(backoffMs.lastIndex)]
}
