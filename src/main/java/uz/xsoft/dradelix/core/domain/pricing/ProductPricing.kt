/*
 * Reads and writes a semicolon-separated meta line at the head of a product's comment text,
 * holding valyuta, tavsiya_narx and easell_id. It also converts prices between USD and UZS using
 * an exchange rate. A USD product's stored amounts may already be in UZS, so the conversions guess
 * each value's unit by comparing it with the rate and with a catalog USD peer value. Product
 * extensions first resolve the effective currency, then route amounts through usdFieldToUzs or
 * normalizeCartMoneyUzs. Cart.withNormalizedUsdSell applies this to every cart line and gathers
 * recommended UZS prices.
 */
package uz.xsoft.dradelix.core.domain.pricing

import uz.xsoft.dradelix.core.domain.model.Cart
import uz.xsoft.dradelix.core.domain.model.CartItem
import uz.xsoft.dradelix.core.domain.model.Currency
import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.ui.component.formatPriceWhole
import uz.xsoft.dradelix.core.ui.component.formatProductPrice

private val CURRENCY_FROM_DESCRIPTION =
    Regex("""valyuta=(USD|UZS)""", RegexOption.IGNORE_CASE)

private val RECOMMENDED_FROM_DESCRIPTION =
    Regex("""tavsiya_narx=([0-9]+(?:[.,][0-9]+)?)""", RegexOption.IGNORE_CASE)

private val EASELL_ID_FROM_DESCRIPTION =
    Regex("""easell_id=([^;\n]+)""", RegexOption.IGNORE_CASE)

/**
 * Returns null for null text or a missing key. The regex ignores case, so "valyuta=usd" still maps
 * to USD after uppercasing, and only the first match is read.
 */
fun parseCurrencyFromDescription(description: String?): Currency? {
    val raw = description ?: return null
    val code = CURRENCY_FROM_DESCRIPTION.find(raw)?.groupValues?.get(1)?.uppercase() ?: return null
    return when (code) {
        "USD" -> Currency.USD
        "UZS" -> Currency.UZS
        else -> null
    }
}

/**
 * Falls back to 0.0 when the key is absent or unparsable; a comma decimal such as
 * "tavsiya_narx=12,5" becomes 12.5.
 */
fun parseRecommendedPriceFromDescription(description: String?): Double {
    val raw = description ?: return 0.0
    val value = RECOMMENDED_FROM_DESCRIPTION.find(raw)?.groupValues?.getOrNull(1) ?: return 0.0
    return value.replace(',', '.').toDoubleOrNull() ?: 0.0
}

/**
 * A line is meta only if it contains "=" and one of the known keys anywhere in it.
 */
private fun isProductMetaLine(line: String): Boolean {
    val t = line.trim()
    if (t.isEmpty() || !t.contains('=')) return false
    return t.contains("tavsiya_narx=", ignoreCase = true) ||
        t.contains("valyuta=", ignoreCase = true) ||
        t.contains("easell_id=", ignoreCase = true) ||
        t.contains("birlik=", ignoreCase = true) ||
        t.contains("tannarx=", ignoreCase = true)
}

/**
 * Only the first line is tested and dropped, matching where buildProductDescription puts meta;
 * "valyuta=USD\nhello" yields "hello", while meta on a later line stays.
 */
fun stripProductDescriptionMeta(description: String?): String {
    val text = description.orEmpty()
    if (text.isBlank()) return ""
    val lines = text.split('\n')
    if (isProductMetaLine(lines.first())) {
        return lines.drop(1).joinToString("\n").trim()
    }
    return text.trim()
}

/** Meta line (valyuta, tavsiya_narx, previous easell_id) followed by the user comment. */
fun buildProductDescription(
    userComment: String,
    recommendedPrice: Double,
    currency: Currency,
    previousDescription: String?,
): String? {
    // UZS is never written, because a missing valyuta key makes resolvedCurrency fall back to the
    // product field.
    val parts = mutableListOf<String>()
    if (currency == Currency.USD) parts += "valyuta=USD"
    if (recommendedPrice > 0.0) {
        // Whole values drop the ".0", so 150.0 is written as "150" and 12.5 as "12.5"; large values
        // stay in plain digits, never in exponent form.
        val formatted = if (recommendedPrice == recommendedPrice.toLong().toDouble()) {
            recommendedPrice.toLong().toString()
        } else {
            recommendedPrice.toBigDecimal().toPlainString()
        }
        parts += "tavsiya_narx=$formatted"
    }
    // Carries easell_id over from the old description, trimmed, so rebuilding the text keeps it.
    val easellId = EASELL_ID_FROM_DESCRIPTION.find(previousDescription.orEmpty())
        ?.groupValues?.getOrNull(1)?.trim()
    if (!easellId.isNullOrBlank()) parts += "easell_id=$easellId"
    val meta = parts.joinToString("; ")
    val comment = userComment.trim()
    // Null when both meta and comment are blank, so nothing needs to be stored.
    return when {
        meta.isNotBlank() && comment.isNotBlank() -> "$meta\n$comment"
        meta.isNotBlank() -> meta
        comment.isNotBlank() -> comment
        else -> null
    }
}

/** USD maydoni ustun; aks holda description dagi valyuta=, u ham bo‘lmasa maydon qiymati. */
fun Product.resolvedCurrency(): Currency =
    if (currency == Currency.USD) Currency.USD else parseCurrencyFromDescription(comment) ?: currency

/** Summa kursdan 5 martadan katta bo‘lsa, u allaqachon UZS deb hisoblanadi. */
fun looksLikeUzsAmount(amount: Double, usdToUzs: Double): Boolean =
    usdToUzs > 0 && amount > usdToUzs * 5

/**
 * True when amount divided by catalogUsd lies strictly between half and twice the rate; with rate
 * 12000 and catalogUsd 10, amount 120000 implies 12000, marking it as already UZS.
 */
fun ratioLooksLikeRate(amount: Double, catalogUsd: Double, usdToUzs: Double): Boolean {
    if (amount <= 0 || catalogUsd <= 0 || usdToUzs <= 0) return false
    val implied = amount / catalogUsd
    return implied > usdToUzs * 0.5 && implied < usdToUzs * 2.0
}

/**
 * Tolerance is the larger of 0.05 and 2% of catalogUsd; for 10 USD, amounts from 9.8 to 10.2
 * match.
 */
fun closeToCatalogUsd(amount: Double, catalogUsd: Double): Boolean {
    if (catalogUsd <= 0) return false
    val tolerance = maxOf(0.05, catalogUsd * 0.02)
    return kotlin.math.abs(amount - catalogUsd) <= tolerance
}

/**
 * USD katalog maydonini UZS ga o‘tkazadi; allaqachon UZS bo‘lgan summalar o‘zgarmaydi.
 */
fun usdFieldToUzs(amountNative: Double, usdToUzs: Double, catalogUsd: Double = 0.0): Double {
    // With rate 12000 and peer 10, the checks below resolve as follows: 10.1 is close to the peer
    // and becomes 120000. 118000 implies 11800, so it is kept. 5000 implies 500 and becomes
    // 120000. With no peer, 100000 exceeds 60000 and is kept, while 50 becomes 600000.
    if (amountNative <= 0) return 0.0
    if (usdToUzs <= 0) return amountNative
    // A peer that itself looks like UZS is discarded rather than used as a USD reference.
    val peerNative = catalogUsd.takeIf {
        it > 0 && !looksLikeUzsAmount(it, usdToUzs)
    } ?: 0.0
    if (peerNative > 0 && closeToCatalogUsd(amountNative, peerNative)) {
        return peerNative * usdToUzs
    }
    if (peerNative > 0 && ratioLooksLikeRate(amountNative, peerNative, usdToUzs)) {
        return amountNative
    }
    if (peerNative > 0) {
        val implied = amountNative / peerNative
        if (implied in 100.0..200000.0) {
            return peerNative * usdToUzs
        }
    }
    if (looksLikeUzsAmount(amountNative, usdToUzs)) return amountNative
    return amountNative * usdToUzs
}

/**
 * Reverse direction. With the default catalogUsd of 0, both peer checks return false, so only the
 * rate×5 threshold decides whether to divide.
 */
fun usdFieldToNative(amount: Double, usdToUzs: Double, catalogUsd: Double = 0.0): Double {
    if (amount <= 0) return 0.0
    if (usdToUzs <= 0) return amount
    if (looksLikeUzsAmount(amount, usdToUzs)) return amount / usdToUzs
    if (closeToCatalogUsd(amount, catalogUsd)) return amount
    if (ratioLooksLikeRate(amount, catalogUsd, usdToUzs)) return amount / usdToUzs
    return amount
}

/** Sotuv narxi — UZS (so‘m). */
fun Product.sellingPriceUzs(usdToUzs: Double): Double {
    // resolvedCurrency lets a valyuta=USD description mark a product whose field says UZS.
    if (resolvedCurrency() == Currency.USD && usdToUzs > 0) return usdFieldToUzs(sellingPrice, usdToUzs)
    return sellingPrice
}

fun Product.costPriceUzs(usdToUzs: Double): Double {
    if (resolvedCurrency() == Currency.USD && usdToUzs > 0) return usdFieldToUzs(costPrice, usdToUzs)
    return costPrice
}

fun Product.normalizeCartSellUzs(cartUnitPrice: Double, usdToUzs: Double): Double =
    normalizeCartMoneyUzs(cartUnitPrice, sellingPrice, usdToUzs)

fun Product.normalizeCartCostUzs(cartCost: Double, usdToUzs: Double): Double =
    normalizeCartMoneyUzs(cartCost, costPrice, usdToUzs)

/**
 * Repeats the usdFieldToUzs decision chain, with the product's catalog field as peer. Non-USD
 * products, or a missing rate, return the cart amount untouched.
 */
private fun Product.normalizeCartMoneyUzs(
    cartAmount: Double,
    catalogNative: Double,
    usdToUzs: Double,
): Double {
    if (cartAmount <= 0) return 0.0
    if (resolvedCurrency() != Currency.USD || usdToUzs <= 0) return cartAmount
    val usdNative = catalogNative.takeIf { it > 0 && !looksLikeUzsAmount(it, usdToUzs) } ?: 0.0
    if (usdNative > 0 && closeToCatalogUsd(cartAmount, usdNative)) {
        return usdNative * usdToUzs
    }
    if (usdNative > 0 && ratioLooksLikeRate(cartAmount, usdNative, usdToUzs)) {
        return cartAmount
    }
    if (usdNative > 0) {
        val implied = cartAmount / usdNative
        if (implied in 100.0..200000.0) {
            return usdNative * usdToUzs
        }
    }
    // A value left here is checked once more against the UZS threshold, then passed to
    // usdFieldToUzs for the multiply fallback.
    if (looksLikeUzsAmount(cartAmount, usdToUzs)) return cartAmount
    return usdFieldToUzs(cartAmount, usdToUzs, usdNative)
}

/**
 * Savatdagi USD mahsulotlar narxlarini UZS ga normallashtiradi.
 * @return tuzatilgan savat va mahsulotId → tavsiya UZS.
 */
fun Cart.withNormalizedUsdSell(
    usdToUzs: Double,
    productOf: (String) -> Product?,
): Pair<Cart, Map<String, Double>> {
    if (items.isEmpty()) return this to emptyMap()
    val recommended = mutableMapOf<String, Double>()
    // Lines whose product cannot be found are kept exactly as they were.
    val nextItems = items.map { item ->
        val product = productOf(item.productId) ?: return@map item
        val rec = product.displayRecommendedPriceUzs(usdToUzs)
        if (rec > 0) recommended[item.productId] = rec

        val sellUzs = product.normalizeCartSellUzs(item.unitPrice, usdToUzs)
        val costUzs = product.normalizeCartCostUzs(item.costPrice, usdToUzs)
        // Differences of half a so'm or less count as unchanged, so rounding noise creates no
        // copies.
        val sellChanged = kotlin.math.abs(sellUzs - item.unitPrice) > 0.5
        val costChanged = kotlin.math.abs(costUzs - item.costPrice) > 0.5
        if (!sellChanged && !costChanged) return@map item

        // The line discount scales with the unit price; unitPrice 10 becoming 120000 gives factor
        // 12000, so a discount of 1 becomes 12000. A cost-only change keeps factor 1.
        val factor = if (item.unitPrice > 0 && sellChanged) sellUzs / item.unitPrice else 1.0
        item.copy(
            unitPrice = sellUzs,
            costPrice = costUzs,
            lineDiscountPerUnit = item.lineDiscountPerUnit * factor,
        )
    }
    // The recommended map is both applied to the returned cart and returned alongside it.
    val next = copy(items = nextItems).withRecommendedPrices(recommended)
    return next to recommended
}

/** Sotuv narxi — UZS. */
fun Product.displayPriceUzs(usdToUzs: Double): Double = sellingPriceUzs(usdToUzs)

/** USD mahsulot: "<UZS> so'm (<USD>)"; aks holda o‘z valyutasida. */
fun Product.displayPriceLabel(usdToUzs: Double): String {
    val cur = resolvedCurrency()
    // A 10 USD product at rate 12000 shows the UZS amount followed by the USD price in
    // parentheses.
    if (cur == Currency.USD && usdToUzs > 0) {
        val uzs = displayPriceUzs(usdToUzs)
        return "${formatPriceWhole(uzs)} so'm (${formatProductPrice(sellingPrice, Currency.USD)})"
    }
    return formatProductPrice(sellingPrice, cur)
}

/** Summani UZS ga o‘tkazadi. */
fun amountToUzs(amount: Double, currency: Currency, usdToUzs: Double, catalogUsd: Double = 0.0): Double =
    if (currency == Currency.USD && usdToUzs > 0) usdFieldToUzs(amount, usdToUzs, catalogUsd) else amount

/** UZS summa → valyutada. */
fun amountFromUzs(
    amountUzs: Double,
    currency: Currency,
    usdToUzs: Double,
    catalogUsd: Double = 0.0,
): Double =
    if (currency == Currency.USD && usdToUzs > 0) usdFieldToNative(amountUzs, usdToUzs, catalogUsd)
    else amountUzs

/** Sotuv narxi UZS da, formatlangan. */
fun Product.displayPriceAmount(usdToUzs: Double): String =
    formatPriceWhole(displayPriceUzs(usdToUzs))

/** UZS; USD mahsulotda "UZS (USD)". */
fun Product.displayPriceAmountWithUsd(usdToUzs: Double): String {
    val uzs = displayPriceAmount(usdToUzs)
    val usd = displayUsdPriceAmount()
    // usd is null for non-USD products, so only the UZS amount is shown.
    return if (usd != null) "$uzs ($usd)" else uzs
}

fun Product.displayUsdPriceAmount(): String? {
    if (resolvedCurrency() != Currency.USD) return null
    return formatProductPrice(sellingPrice, Currency.USD)
}

/** Tavsiya narx UZS da; USD mahsulotda sotuv narxiga solishtirib o‘tkaziladi. */
fun Product.displayRecommendedPriceUzs(usdToUzs: Double): Double {
    // The selling price serves as the USD peer, so a recommendation already stored in UZS is
    // recognised and not multiplied again.
    if (recommendedPrice <= 0) return 0.0
    if (resolvedCurrency() != Currency.USD || usdToUzs <= 0) return recommendedPrice
    return usdFieldToUzs(recommendedPrice, usdToUzs, sellingPrice)
}
