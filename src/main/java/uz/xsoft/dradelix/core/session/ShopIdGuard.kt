/*
 * Treats shop ids as trimmed text, with blank meaning absent, and lets Orbit intents reduce a
 * missing id into an error state.
 */
package uz.xsoft.dradelix.core.session

import org.orbitmvi.orbit.syntax.Syntax
import uz.xsoft.dradelix.core.domain.model.User

const val NO_SHOP_ERROR: String = "Do'kon tanlanmagan. Qayta kiring yoki do'konni tanlang."

fun String?.toShopIdOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

fun User?.shopIdOrNull(): String? = this?.shopId.toShopIdOrNull()

/**
 * Non-numeric ids give null here, just like blank ones.
 */
fun User?.shopIdLongOrNull(): Long? = shopIdOrNull()?.toLongOrNull()

/**
 * Returns trimmed [rawShopId]; reduces error state via [onMissing] when blank.
 */
suspend fun <S : Any, SE : Any> Syntax<S, SE>.requireShopId(
    rawShopId: String?,
    onMissing: S.() -> S,
): String? {
    val shopId = rawShopId.toShopIdOrNull()
    if (shopId == null) {
        // This only changes state; the caller must still check the null return.
        reduce { state.onMissing() }
    }
    return shopId
}
