/*
 * Maps raw notification type keys to a display kind that carries a tone, so notification rows can
 * be colored by kind. Lookups go through fromType, which normalizes the key and checks it against
 * a map built once from every entry's type set. fixedColorArgb then turns the kind's tone into a
 * light-theme ARGB int.
 */
package uz.xsoft.dradelix.core.notification

import androidx.compose.ui.graphics.toArgb
import uz.xsoft.dradelix.core.ui.DradeLixTone
import uz.xsoft.dradelix.core.ui.dradeLixToneColors

/**
 * Notification row style modeli. Type kalitlari (TEXT, SALE, DEBT_OVERDUE, APP_RELEASE va boshq.)
 * [DradeLixTone] rangiga moslanadi.
 */
enum class DradeLixNotificationKind(val tone: DradeLixTone, private val types: Set<String>) {
    /**
     * GENERAL is the target of both TEXT and TEST_PUSH, and fromType also returns it for any
     * unknown key.
     */
    GENERAL(DradeLixTone.INFO, setOf("TEXT", "TEST_PUSH")),
    SALE(DradeLixTone.SUCCESS, setOf("SALE")),
    SHIFT_OPENED(DradeLixTone.TEAL, setOf("SHIFT_OPENED")),
    SHIFT_CLOSED(DradeLixTone.INFO, setOf("SHIFT_CLOSED")),
    STOCK_RECEIPT(DradeLixTone.INFO, setOf("STOCK_RECEIPT")),
    STOCK_KIRIM_PENDING(DradeLixTone.WARNING, setOf("STOCK_KIRIM_PENDING")),
    STOCK_KIRIM_REJECTED(DradeLixTone.DANGER, setOf("STOCK_KIRIM_REJECTED")),
    BELOW_COST(DradeLixTone.DANGER, setOf("BELOW_COST")),
    BELOW_RECOMMENDED(DradeLixTone.WARNING, setOf("BELOW_RECOMMENDED")),
    CUSTOMER_REQUEST(DradeLixTone.VIOLET, setOf("CUSTOMER_REQUEST")),
    DEBT_OVERDUE(DradeLixTone.DANGER, setOf("DEBT_OVERDUE")),
    DEBT_PAID(DradeLixTone.SUCCESS, setOf("DEBT_PAID")),
    EXCHANGE_RATE(DradeLixTone.TEAL, setOf("EXCHANGE_RATE")),
    PRODUCT_CHANGED(DradeLixTone.INFO, setOf("PRODUCT_CHANGED")),
    APP_RELEASE(DradeLixTone.VIOLET, setOf("APP_RELEASE"));

    /** [tone] ning yorug' (light) temadagi content rangi, ARGB ko'rinishida. */
    val fixedColorArgb: Int
        get() = dradeLixToneColors(tone, false).content.toArgb()

    /**
     * For example, fromType(" sale ") trims and uppercases the key to SALE and returns SALE, while
     * fromType(null) returns GENERAL.
     */
    companion object {
        /** Type kaliti -> kind. */
        private val byType = entries.flatMap { kind -> kind.types.map { it to kind } }.toMap()

        /** Bilinmagan yoki null type uchun [GENERAL] qaytadi. */
        fun fromType(type: String?): DradeLixNotificationKind =
            type?.trim()?.uppercase()?.let { byType[it] } ?: GENERAL
    }
}
