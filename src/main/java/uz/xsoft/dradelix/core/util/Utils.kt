/*
 * Formats epoch-millisecond timestamps and LocalDate values as padded numeric dates and times or
 * as Uzbek-language labels, using the system default time zone unless one is passed in. It also
 * derives an online flag from a last-activity timestamp and builds time-based ids. The month and
 * weekday lists are shared lookup tables, indexed by monthNumber - 1 and isoDayNumber - 1. Most
 * Long formatters treat 0 as "no value" and return an empty string.
 */
package uz.xsoft.dradelix.core.util

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

fun currentTimeMillis(): Long = Clock.System.now().toEpochMilliseconds()

private val uzbekMonths = listOf(
    "Yanvar", "Fevral", "Mart", "Aprel", "May", "Iyun",
    "Iyul", "Avgust", "Sentabr", "Oktabr", "Noyabr", "Dekabr"
)

private val uzbekWeekdays = listOf(
    "Dushanba", "Seshanba", "Chorshanba", "Payshanba", "Juma", "Shanba", "Yakshanba"
)

/**
 * Five minutes: 5 * 60,000 = 300,000 ms.
 */
const val USER_ONLINE_WINDOW_MS: Long = 5 * 60_000L

fun Long.toFormattedDate(): String {
    // Only exactly 0 is treated as unset; negative values are still formatted as dates before
    // 1970.
    if (this == 0L) return ""
    val instant = Instant.fromEpochMilliseconds(this)
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    // Day and month are zero-padded but the year is not, so day 5 of month 3 starts "05/03/".
    return "${localDateTime.dayOfMonth.pad()}/${localDateTime.monthNumber.pad()}/${localDateTime.year}"
}

fun Long.toFormattedDateTime(): String {
    if (this == 0L) return ""
    val instant = Instant.fromEpochMilliseconds(this)
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    return "${localDateTime.dayOfMonth.pad()}/${localDateTime.monthNumber.pad()}/${localDateTime.year} ${localDateTime.hour.pad()}:${localDateTime.minute.pad()}"
}

fun Long.toFormattedTime(): String {
    if (this == 0L) return ""
    val instant = Instant.fromEpochMilliseconds(this)
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    return "${localDateTime.hour.pad()}:${localDateTime.minute.pad()}"
}

/**
 * Any non-positive timestamp gives the fixed never-online label; otherwise the toFormattedDateTime
 * text is appended.
 */
fun formatLastOnlineLabel(lastApiAtEpochMs: Long): String =
    if (lastApiAtEpochMs <= 0L) "Online bo'lmagan"
    else "Oxirgi online: ${lastApiAtEpochMs.toFormattedDateTime()}"

/**
 * 7 becomes "07"; values with two or more digits are unchanged.
 */
private fun Int.pad(): String = toString().padStart(2, '0')

fun Long.toUzbekDateWithWeekday(): String {
    if (this == 0L) return ""
    val instant = Instant.fromEpochMilliseconds(this)
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    val monthName = uzbekMonths[localDateTime.monthNumber - 1]
    // isoDayNumber runs from 1 for Monday to 7 for Sunday, so the first list entry is used for
    // Monday.
    val weekdayName = uzbekWeekdays[localDateTime.dayOfWeek.isoDayNumber - 1]
    return "${localDateTime.dayOfMonth} $monthName ${localDateTime.year}, $weekdayName"
}

/**
 * Labels are picked by calendar date in timeZone, not by elapsed hours, so 23:59 on the previous
 * day gets the yesterday label even one minute later.
 */
fun Long.toUzbekRelativeDayLabel(
    nowMs: Long = currentTimeMillis(),
    timeZone: TimeZone = TimeZone.currentSystemDefault()
): String {
    if (this == 0L) return "Sana noma'lum"
    val date = Instant.fromEpochMilliseconds(this).toLocalDateTime(timeZone).date
    val today = Instant.fromEpochMilliseconds(nowMs).toLocalDateTime(timeZone).date
    val monthName = uzbekMonths[date.monthNumber - 1]
    return when {
        date == today -> "Bugun"
        // Subtracting a day on LocalDate lets kotlinx-datetime handle month and year rollover.
        date == today.minus(1, DateTimeUnit.DAY) -> "Kecha"
        // Older dates in the same year, and future dates, omit the year and add the weekday; dates
        // in other years show the year without a weekday.
        date.year == today.year -> {
            val weekdayName = uzbekWeekdays[date.dayOfWeek.isoDayNumber - 1]
            "${date.dayOfMonth} $monthName, $weekdayName"
        }
        else -> "${date.dayOfMonth} $monthName ${date.year}"
    }
}

fun LocalDate.toUzbekMonthYear(): String = "${uzbekMonths[this.monthNumber - 1]} ${this.year}"

fun LocalDate.toUzbekDayWithWeekday(currentYear: Int): String {
    val monthName = uzbekMonths[this.monthNumber - 1]
    val weekdayName = uzbekWeekdays[this.dayOfWeek.isoDayNumber - 1]
    // The year is shown only when it differs from the caller's currentYear.
    return if (this.year == currentYear) {
        "${this.dayOfMonth} $monthName, $weekdayName"
    } else {
        "${this.dayOfMonth} $monthName ${this.year}, $weekdayName"
    }
}

/**
 * Two calls in the same millisecond share a prefix and collide with a 1-in-9000 chance.
 */
fun generateId(): String = "id_${currentTimeMillis()}_${(1000..9999).random()}"

/**
 * The range is inclusive, so an elapsed time of 300,000 ms is online and 300,001 is not; a
 * lastApiAt later than nowMs gives a negative elapsed time and counts as offline.
 */
fun isUserOnlineNow(lastApiAt: Long, nowMs: Long): Boolean =
    lastApiAt > 0L && (nowMs - lastApiAt) in 0..USER_ONLINE_WINDOW_MS
