/*
 * Decides which sales need manager permission because the selling price drops below the
 * recommended price, counts how many permission units a cart attempt needs, checks them against
 * the shop's remaining quota, and builds the Uzbek messages shown when a sale is blocked.
 * Recommended prices are first copied onto cart items by withRecommendedPrices.
 * belowCostQuotaUnits then adds one unit per flagged line and one for a flagged cart-wide
 * discount, and canConsumeBelowCostQuota compares that count with the shop. Every comparison goes
 * through isSellBelowRecommended, so the one-sum tolerance applies everywhere.
 */
package uz.xsoft.dradelix.core.domain.pricing

import uz.xsoft.dradelix.core.domain.model.Cart
import uz.xsoft.dradelix.core.domain.model.CartItem
import uz.xsoft.dradelix.core.domain.model.ReceiptItem
import uz.xsoft.dradelix.core.domain.model.Shop

/** UZS; yaxlitlash farqlarini e'tiborsiz qoldirish. */
const val PRICE_COMPARE_TOLERANCE_UZS = 1.0

fun isSellBelowRecommended(
    sellUzs: Double,
    recommendedUzs: Double,
): Boolean {
    // A zero or negative recommended price means none is set, so nothing counts as below it. With
    // recommended 10000, selling at 9999.5 differs by 0.5 and passes, while 9999 differs by 1 and
    // is flagged.
    if (recommendedUzs <= 0.0) return false
    return recommendedUzs - sellUzs >= PRICE_COMPARE_TOLERANCE_UZS
}

/** Chiqim narxi xarid narxi yoki undan past. */
fun CartItem.isAtOrBelowCost(): Boolean {
    // An unknown cost (zero or less) never flags; otherwise a price equal to cost already counts.
    if (costPrice <= 0.0) return false
    return effectiveUnitPrice <= costPrice
}

fun CartItem.isBelowCost(): Boolean = isAtOrBelowCost()

/** Chiqim narxi tavsiyaviy narxdan past (past chegirma navbati). */
fun CartItem.requiresRecommendedPermission(): Boolean =
    isSellBelowRecommended(effectiveUnitPrice, recommendedPrice)

/** Chiqim tavsiyaviy narxdan past. */
fun CartItem.isBelowRecommended(
    recommendedPriceUzs: Double = recommendedPrice,
): Boolean {
    val sell = effectiveUnitPrice
    // Unlike requiresRecommendedPermission, this excludes a line sold at or below a known cost:
    // cost 8000, sell 7500 and recommended 10000 return false.
    if (!isSellBelowRecommended(sell, recommendedPriceUzs)) return false
    // Xarid narxidan past bo'lsa — alohida "zarar" holati.
    return costPrice <= 0.0 || sell > costPrice
}

/** Savat tarkibini mahsulot bo'yicha tavsiyaviy narx snapshot bilan yangilaydi. */
fun Cart.withRecommendedPrices(
    recommendedByProductId: Map<String, Double>,
): Cart {
    if (recommendedByProductId.isEmpty()) return this
    var changed = false
    val next = items.map { item ->
        val rec = recommendedByProductId[item.productId] ?: item.recommendedPrice
        if (rec != item.recommendedPrice) {
            changed = true
            item.copy(recommendedPrice = rec)
        } else {
            item
        }
    }
    // Returns the same instance when no price changed, so a no-op can be detected by identity.
    return if (changed) copy(items = next) else this
}

/** Xarid narxlari yig'indisi (qty × xarid narxi). */
fun Cart.costTotalUzs(): Double =
    items.sumOf { item ->
        item.costPrice.coerceAtLeast(0.0) * item.quantity.coerceAtLeast(0.0)
    }

/** Tavsiyaviy narxlar yig'indisi (qty × tavsiya). */
fun Cart.recommendedTotalUzs(): Double =
    items.sumOf { item ->
        item.recommendedPrice.coerceAtLeast(0.0) * item.quantity.coerceAtLeast(0.0)
    }

/**
 * Savat bo'ylab taqsimlangan [cartDiscountAmount] to'lovni tavsiyaviy narxlar
 * yig'indisidan pastga tushiradigan holat.
 */
fun Cart.isCartDiscountBelowRecommendedTotal(): Boolean {
    // Only a positive cart-wide discount counts. The payable amount, already reduced by line
    // discounts, is compared with the summed recommended prices; for example, payable 45000
    // against a recommended total of 50000 is flagged.
    if (cartDiscountAmount <= 0.0) return false
    return isSellBelowRecommended(payableAmount(), recommendedTotalUzs())
}

fun Cart.isCartDiscountBelowCostTotal(): Boolean = isCartDiscountBelowRecommendedTotal()

/**
 * Bir urinishga kerakli "past chegirma" kvotasini qaytaradi:
 * - har bir qator [requiresRecommendedPermission] → 1 birlik;
 * - umumiy chegirma [isCartDiscountBelowRecommendedTotal] → +1 birlik.
 */
fun Cart.belowCostQuotaUnits(): Int {
    // Each flagged line costs one unit regardless of quantity, and lines below cost still count.
    // Two flagged lines plus a flagged cart discount give 3.
    val lineUnits = items.count { it.requiresRecommendedPermission() }
    val cartUnit = if (isCartDiscountBelowRecommendedTotal()) 1 else 0
    return lineUnits + cartUnit
}

fun Cart.hasBelowCostItems(): Boolean =
    items.any { it.requiresRecommendedPermission() }

/** Alohida ruxsat kerak bo'lgan barcha pozitsiyalar (maslahatlar uchun). */
fun Cart.belowCostItems(): List<CartItem> =
    items.filter { it.requiresRecommendedPermission() }

fun Cart.requiresBelowCostPermission(): Boolean =
    belowCostQuotaUnits() > 0

/**
 * Menejer ruxsat tekshiruvi: kerakli [units] bor-yo'qligi.
 */
fun Shop.canConsumeBelowCostQuota(
    units: Int,
): Boolean {
    if (!allowSellBelowCost) return false
    // When the flag is disabled, any request is rejected, and a request for zero units is rejected
    // even with quota left.
    return belowCostQuotaRemaining >= units && units > 0
}

/**
 * Yaxshi xabar: qaysi mahsulotlar tavsiyaviy narxidan past-sotuv qoidasiga tushadi.
 *
 * [productNames] — bo'sh string yoki takror nomlar tozalanadi;
 * birinchi [maxNames] ta nom ko'rsatiladi, qolgani "va yana N ta" formatida.
 *
 * Misol chiqish:
 * - 1 ta: «Non» tavsiyaviy narxidan past — sotib bo'lmaydi. …
 * - 3 ta: «Non», «Suv», «Sut» tavsiyaviy narxidan past — …
 * - 5 ta maxNames=3 da: «Non», «Suv», «Sut» va yana 2 ta tavsiyaviy narxidan past — …
 */
fun formatBelowCostBlockedSaleMessage(
    productNames: List<String>,
    maxNames: Int = 3,
): String {
    val cleaned = productNames
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinct()
    val tail = "tavsiyaviy narxidan past — sotib bo'lmaydi. Managerga ayting: " +
        "ruxsat berilsin yoki narx to'g'rilansin."
    // If every name was blank, a generic product word replaces the list.
    if (cleaned.isEmpty()) {
        return "Mahsulot $tail"
    }
    // A maxNames below 1 still shows one name. Five distinct names with maxNames 3 show three and
    // append "va yana 2 ta".
    val shown = cleaned.take(maxNames.coerceAtLeast(1))
    val extra = cleaned.size - shown.size
    val listPart = buildString {
        append(shown.joinToString(", ") { "«$it»" })
        if (extra > 0) {
            append(" va yana $extra ta")
        }
    }
    return "$listPart $tail"
}

/**
 * Savatdagi barcha tavsiyaviy-past-sotuv muammolarini yagona xabarga jamlaydi:
 * — qaysi mahsulotlar chegirma qoidasiga tushadi;
 * — agar jami chegirma tavsiyaviy yig'indidan past bo'lsa, shuni alohida qatorga qo'shadi.
 */
fun Cart.belowCostBlockedSaleMessage(
    maxNames: Int = 3,
): String {
    val units = belowCostQuotaUnits()
    // An empty string means nothing needs permission.
    if (units <= 0) return ""
    val parts = mutableListOf<String>()
    val lineNames = belowCostItems().map { it.productName }
    if (lineNames.isNotEmpty()) {
        parts += formatBelowCostBlockedSaleMessage(lineNames, maxNames)
    }
    if (isCartDiscountBelowRecommendedTotal()) {
        // Amounts are cut to whole sums by toLong, which drops any fraction.
        parts += "Umumiy chegirma tavsiyaviy narxlar yig'indisidan past " +
            "(to'lov ${payableAmount().toLong()}, tavsiya " +
            "${recommendedTotalUzs().toLong()}). Manager ruxsatisiz mumkin emas."
    }
    return parts.joinToString(" ")
}

/** Kvota yetarli emasligi haqida qisqa xabar (kerak va qolgan). */
fun formatBelowCostQuotaExhaustedMessage(
    needed: Int,
    remaining: Int,
): String =
    "Tavsiyaviy narx / past chegirma uchun ruxsat yetarli emas " +
        "(kerak: $needed, qolgan: $remaining). Managerga murojaat qiling."

/**
 * Umumiy chegirma tavsiyaviy narxlar yig'indisidan past bo'lsa — xato xabari.
 */
fun formatCartDiscountBelowCostError(
    payable: Double,
    recommendedTotal: Double,
): String =
    "Umumiy chegirma tavsiyaviy narxlar yig'indisidan past bo'lmasligi kerak " +
        "(to'lov ${payable.toLong()} < tavsiya ${recommendedTotal.toLong()}). " +
        "Manager ruxsatisiz saqlab bo'lmaydi."

/** Cheklar / audit: chiqim xarid narxiga yetdi. */
fun ReceiptItem.isAtOrBelowCost(): Boolean {
    // Same rules as the CartItem checks, applied to stored receipt lines.
    if (costPrice <= 0.0) return false
    return effectiveUnitPrice <= costPrice
}

fun ReceiptItem.isBelowRecommended(): Boolean {
    val sell = effectiveUnitPrice
    if (!isSellBelowRecommended(sell, recommendedPrice)) return false
    return costPrice <= 0.0 || sell > costPrice
}
