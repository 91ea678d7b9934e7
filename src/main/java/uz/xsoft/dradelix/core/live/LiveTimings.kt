/*
 * Holds the delays for reconnecting to the live stream and two pure helpers that compute a pause
 * from them. backoffFor picks a table entry by attempt number, clamped to the table's ends.
 * withJitter spreads a pause evenly around its value, using a random number the caller supplies.
 * An empty reconnectBackoffMs makes backoffFor throw, since coerceIn then gets the range 0 to -1.
 */
package uz.xsoft.dradelix.core.live

/**
 * Jonli oqimga qayta ulanish uchun vaqt parametrlari va hisoblash formulalari.
 *
 *  - backoffFor(attempt)   — urinish raqami bo'yicha pauza (jadvaldan)
 *  - withJitter(ms, random) — jitter qo'shilgan pauza (random=[0..1] tashqaridan keladi)
 */
data class LiveTimings(
    /** Qayta ulanish backoff jadvali, ms. Oxirgi qiymat undan keyingi barcha urinishlar uchun ishlatiladi. */
    val reconnectBackoffMs: List<Long> = listOf(1_000, 2_000, 5_000, 15_000, 30_000),

    /** Oqim mavjud bo'lmaganda qayta urinishgacha kutish, ms. */
    val unavailableRetryMs: Long = 300_000,

    /** Do'kon hali tanlanmaganda qayta urinishgacha kutish, ms. */
    val noShopRetryMs: Long = 5_000,

    /** Jitter — pauzaning [1-jitterFraction, 1+jitterFraction] oralig'i. */
    val jitterFraction: Double = 0.3,
) {
    /** Urinish bo'yicha pauza. attempt > lastIndex bo'lsa jadval oxiridagi qiymat,
     *  attempt < 0 bo'lsa birinchi qiymat olinadi. */
    fun backoffFor(attempt: Int): Long =
        reconnectBackoffMs[attempt.coerceIn(0, reconnectBackoffMs.lastIndex)]

    /** Jitter qo'shilgan pauza: random [0,1] oralig'iga qisiladi, natija manfiy bo'lmaydi. */
    fun withJitter(ms: Long, random: Double): Long {
        // With the default 0.3, ms = 10_000 gives amp = 3_000, so random 0 yields 7_000, 0.5
        // yields 10_000 and 1 yields 13_000. A jitterFraction above 1 can push the low end below
        // zero, which coerceAtLeast turns into 0.
        val amp = ms * jitterFraction
        // [ms-amp, ms+amp]
        return (ms - amp + 2 * amp * random.coerceIn(0.0, 1.0)).toLong().coerceAtLeast(0L)
    }
}
