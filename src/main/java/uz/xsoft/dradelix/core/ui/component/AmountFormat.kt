/*
 * Formats money amounts, quantities and typed amount input with thousands grouped by spaces, as
 * the price labels, chips and grouping transformations show them: "1 250 000", "12 500 so'm",
 * "12.50 $", "1.5". Decimals are kept where the input or the currency has them.
 */
package uz.xsoft.dradelix.core.ui.component

import kotlin.math.abs
import kotlin.math.roundToLong
import uz.xsoft.dradelix.core.domain.model.Currency

/** Digit string grouped by three from the right: "1234567" → "1 234 567". */
fun formatAmountDigits(digits: String): String =
    digits.reversed().chunked(3).joinToString(" ").reversed()

/** Raw decimal input "1234.5" → "1 234.5"; input with no digits gives "". */
fun formatDecimalInputDisplay(raw: String): String {
    val cleaned = raw.filter { it.isDigit() || it == '.' }
    if (cleaned.none { it.isDigit() }) return ""
    val whole = formatAmountDigits(cleaned.substringBefore('.'))
    return if ('.' in cleaned) whole + "." + cleaned.substringAfter('.').replace(".", "") else whole
}

/** Whole sums, rounded: 1250000.4 → "1 250 000", -1250.0 → "-1 250". */
fun formatPriceWhole(amount: Double): String {
    val rounded = amount.roundToLong()
    val grouped = formatAmountDigits(abs(rounded).toString())
    return if (rounded < 0) "-$grouped" else grouped
}

/** UZS as whole so'm, USD with cents: "12 500 so'm", "1 012.50 $". */
fun formatProductPrice(amount: Double, currency: Currency): String =
    when (currency) {
        Currency.UZS -> "${formatPriceWhole(amount)} so'm"
        Currency.USD -> {
            val cents = abs((amount * 100).roundToLong())
            val sign = if (amount < 0 && cents > 0) "-" else ""
            "$sign${formatAmountDigits((cents / 100).toString())}.${(cents % 100).toString().padStart(2, '0')} $"
        }
    }

/** Quantity without a trailing ".0" and with at most three decimals: 2.0 → "2", 1.25 → "1.25". */
fun formatQuantityLabel(quantity: Double): String {
    val milli = (quantity * 1000).roundToLong()
    val whole = formatAmountDigits((abs(milli) / 1000).toString())
    val fraction = (abs(milli) % 1000).toString().padStart(3, '0').trimEnd('0')
    val sign = if (milli < 0) "-" else ""
    return if (fraction.isEmpty()) "$sign$whole" else "$sign$whole.$fraction"
}

/** Only the digits of a typed amount: " 1 250 000 " → "1250000". */
fun digitsOnlyAmount(input: String): String = input.filter { it.isDigit() }
