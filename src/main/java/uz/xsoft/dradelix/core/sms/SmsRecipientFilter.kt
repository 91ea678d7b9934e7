/*
 * Filters SMS recipients locally: matches tests one recipient against the mode, debt bounds,
 * minimum days and text query, apply keeps the recipients that pass, and isNarrowed reports
 * whether any criterion differs from its default.
 */
package uz.xsoft.dradelix.core.sms

/**
 * Segmentatsiya mezonlari — qabul qiluvchilarni lokal ajratadi.
 */
data class SmsRecipientFilter(
    val mode: Mode = Mode.ALL,
    val minDebt: Double? = null,
    val maxDebt: Double? = null,
    val minDays: Long? = null,
    val query: String = "",
) {
    enum class Mode(val label: String) {
        ALL("Hammasi"),
        DEBTORS("Qarzdorlar"),
        OVERDUE("Kechikkanlar"),
    }

    /** Qabul qiluvchi barcha berilgan mezonlarga mos kelsa true. */
    fun matches(r: SmsRecipient): Boolean {
        when (mode) {
            Mode.ALL -> {}
            Mode.DEBTORS -> if (r.totalDebt <= 0.0) return false
            Mode.OVERDUE -> if (!r.overdue) return false
        }
        if (minDebt != null && r.totalDebt < minDebt) return false
        if (maxDebt != null && r.totalDebt > maxDebt) return false
        // minDays also rejects recipients with no positive debt, so minDays=30 excludes a
        // zero-debt recipient even after 90 days without payment.
        if (minDays != null && (r.totalDebt <= 0.0 || r.daysSinceLastPayment < minDays)) return false
        val q = query.trim().lowercase()
        if (q.isNotEmpty()) {
            // The query matches a lowercased name substring, or its digits alone against the
            // phone's digits, so "90 12" gives "9012", which matches "+998 90-123".
            val digits = q.filter { it.isDigit() }
            val byName = r.fullName.lowercase().contains(q)
            val byPhone = digits.isNotEmpty() && r.phone.filter { it.isDigit() }.contains(digits)
            if (!byName && !byPhone) return false
        }
        return true
    }

    fun apply(list: List<SmsRecipient>): List<SmsRecipient> = list.filter(::matches)

    val isNarrowed: Boolean
        get() = mode != Mode.ALL || minDebt != null || maxDebt != null || minDays != null || query.isNotBlank()
}
