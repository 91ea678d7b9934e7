/*
 * Turns app-usage session data into report labels and per-day minute spans for a timeline, working
 * directly on ISO date and timestamp strings. All "now" values come from the system clock at a
 * fixed UTC+5 offset, and today() and nowMinuteOfDay() supply defaults that callers can override.
 * daySpans keeps the sessions that sessionOnDate accepts, then turns their timestamps into minutes
 * with minuteOfDay. Malformed input is returned unchanged or read as 0 rather than throwing.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.FixedOffsetTimeZone
import kotlinx.datetime.LocalDate
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlinx.datetime.toLocalDateTime

/**
 * Date and time helpers for app-usage reports. Works on ISO strings at a fixed
 * UTC+5 offset (Asia/Tashkent, no DST).
 */
object ActivityFormat {

    private val TASHKENT = FixedOffsetTimeZone(UtcOffset(hours = 5))
    const val MINUTES_PER_DAY = 24 * 60

    fun today(): String = Clock.System.todayIn(TASHKENT).toString()

    /** Current minute-of-day in the reference zone. */
    fun nowMinuteOfDay(): Int {
        val t = Clock.System.now().toLocalDateTime(TASHKENT)
        return t.hour * 60 + t.minute
    }

    /** Shift an `yyyy-MM-dd` date by [days] (negative goes back). */
    fun shiftDate(isoDate: String, days: Int): String {
        // An unparseable date is returned as given instead of throwing.
        val d = runCatching { LocalDate.parse(isoDate) }.getOrNull() ?: return isoDate
        // A negative shift subtracts, e.g. ("2026-03-01", -1) gives "2026-02-28".
        return if (days >= 0) d.plus(DatePeriod(days = days)).toString()
        else d.minus(DatePeriod(days = -days)).toString()
    }

    /** `HH:mm` from an ISO timestamp. */
    fun clock(iso: String): String {
        // With no 'T' the whole string is used, so both "2026-06-27T14:05:00" and "14:05:00" give
        // "14:05".
        val timePart = iso.substringAfter('T', iso).take(5)
        return if (timePart.length == 5 && timePart[2] == ':') timePart else iso
    }

    /** `27.06.2026` from `yyyy-MM-dd` (or an ISO timestamp). */
    fun dateLabel(isoDate: String): String {
        // take(10) drops any time part, so a full timestamp still splits into three date parts.
        val parts = isoDate.take(10).split("-")
        return if (parts.size != 3) isoDate else "${parts[2]}.${parts[1]}.${parts[0]}"
    }

    fun duration(minutes: Long): String {
        // For example, 125 gives "2 soat 5 daqiqa"; zero and negative values fall into the first
        // branch.
        val h = minutes / 60
        val m = minutes % 60
        return when {
            h <= 0 && m <= 0 -> "0 daqiqa"
            h <= 0 -> "$m daqiqa"
            m <= 0 -> "$h soat"
            else -> "$h soat $m daqiqa"
        }
    }

    fun opensLabel(count: Int): String = "$count ta kirish"

    /** How a session is shown in the report's exit column, given real vs inferred exits. */
    fun exitLabel(session: ActivitySessionDto): String {
        val end = session.endedAt
        return when {
            // An active session shows "Hozir" even when it has no end time.
            session.stillActive -> "Hozir"
            end.isNullOrBlank() -> "—"
            session.exitInferred -> "${clock(end)} *"
            else -> clock(end)
        }
    }

    /**
     * Matching ignores case, and unknown roles are returned unchanged.
     */
    fun roleLabel(role: String): String = when (role.uppercase()) {
        "MANAGER" -> "Manager"
        "SELLER" -> "Sotuvchi"
        "CONTENT", "CONTENT_MANAGER" -> "Kontent"
        "ADMIN" -> "Admin"
        else -> role
    }

    // ── Daily timeline ────────────────────────────────────────────────

    /**
     * Does [session] overlap [isoDate]? A still-active session without an end
     * counts through [today]; a finished one without an end only on its start date.
     */
    fun sessionOnDate(session: ActivitySessionDto, isoDate: String, today: String = today()): Boolean {
        val start = session.startedAt.take(10)
        val end = session.endedAt?.take(10) ?: if (session.stillActive) today else start
        // Plain string comparison works because yyyy-MM-dd sorts the same way as the dates.
        return start <= isoDate && isoDate <= end
    }

    /**
     * Minutes-of-day [IntRange]s of each session on [isoDate] (clamped to the day,
     * open session runs to now on today, else to end of day).
     */
    fun daySpans(
        sessions: List<ActivitySessionDto>,
        isoDate: String,
        today: String = today(),
        nowMinuteOfDay: Int = nowMinuteOfDay(),
    ): List<IntRange> = sessions.filter { sessionOnDate(it, isoDate, today) }.mapNotNull { s ->
        val start = if (s.startedAt.take(10) < isoDate) 0 else minuteOfDay(s.startedAt)
        val end = when {
            // A session with no end runs to now on today and to midnight on earlier dates.
            s.endedAt == null -> if (isoDate == today) nowMinuteOfDay else MINUTES_PER_DAY
            s.endedAt.take(10) > isoDate -> MINUTES_PER_DAY
            else -> minuteOfDay(s.endedAt)
        }
        // Each span is at least one minute long, e.g. start 600 and end 600 give 600..601.
        if (end < start) null else start..maxOf(start + 1, end).coerceAtMost(MINUTES_PER_DAY)
    }

    /** Minute of day (0..1440) from the time part of an ISO timestamp; 0 if it has none. */
    fun minuteOfDay(iso: String): Int {
        val time = iso.substringAfter('T', "")
        val h = time.take(2).toIntOrNull() ?: return 0
        // A missing minute part counts as 0, so "T09" gives 540.
        val m = time.drop(3).take(2).toIntOrNull() ?: 0
        // The clamp keeps odd hours inside the day.
        return (h * 60 + m).coerceIn(0, MINUTES_PER_DAY)
    }
}
