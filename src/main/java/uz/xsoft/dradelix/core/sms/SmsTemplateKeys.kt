/*
 * Fills SMS templates that hold `{key}` placeholders and measures the resulting message. The UI
 * puts tokens into the text with insertAt, and unknownKeys lists the placeholder names that ALL
 * does not define. renderSample builds a preview from the sample values. render substitutes real
 * customer and shop values from a Context, using formatMoney and formatDate. smsParts then
 * estimates the segment count of the final text. All three template functions use the same
 * pattern, so they agree on which placeholder names are recognised.
 */
package uz.xsoft.dradelix.core.sms

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import uz.xsoft.dradelix.core.ui.component.formatPriceWhole

/**
 * SMS shablon kalitlari (`{ism}`, `{qarz}`, ...).
 * Matn `{kalit}` ko'rinishida saqlanadi; yuborishda haqiqiy qiymatlar bilan almashtiriladi.
 *
 * Qiymat manbai: mijozning qarz holati va do'kon ma'lumotlari ([Context]). Plyus formatlash
 * (so'm guruhlash, sana `DD.MM.YYYY`) va SMS uzunligi hisobi (GSM-7/UCS-2).
 */
object SmsTemplateKeys {

    /** Bitta kalit: ichki kalit (`ism`), UI yorlig'i, namuna qiymat (preview). */
    data class Key(val key: String, val label: String, val sample: String) {
        /**
         * Wraps the key in braces, e.g. "oxirgi_tolov" becomes "{oxirgi_tolov}". Every key uses
         * only lowercase letters and underscores, which the `[a-z_]+` pattern requires.
         */
        val token: String get() = "{$key}"
    }

    val NAME = Key("ism", "Mijoz ismi", "Ali Valiyev")
    val DEBT = Key("qarz", "Qarz summasi", "1 250 000")
    val DAYS = Key("kun", "To'lanmagan kunlar", "12")
    val LAST_PAYMENT = Key("oxirgi_tolov", "Oxirgi to'lov sanasi", "24.10.2026")
    val SHOP = Key("dokon", "Do'kon nomi", "Do'kon")
    val SHOP_PHONE = Key("dokon_tel", "Do'kon telefoni", "+998 90 123 45 67")

    /**
     * unknownKeys and renderSample look keys up only in this list. render matches keys through its
     * own when branches instead.
     */
    val ALL = listOf(NAME, DEBT, DAYS, LAST_PAYMENT, SHOP, SHOP_PHONE)

    /** Matndagi [ALL] ro'yxatida yo'q `{kalit}` nomlari (takrorlarsiz). */
    fun unknownKeys(template: String): List<String> {
        // Only braces around lowercase ASCII letters and underscores count as placeholders. Text
        // like "{Ism}" or "{qarz 1}" is neither reported nor replaced.
        val regex = Regex("""\{([a-z_]+)\}""")
        return regex.findAll(template)
            .map { it.groupValues[1] }
            .filter { k -> ALL.none { it.key == k } }
            .distinct()
            .toList()
    }

    /**
     * Matn ichidagi `{kalit}`lar [ctx] dagi haqiqiy qiymatlar bilan almashtiriladi.
     * Noma'lum kalit o'zgarishsiz qoldiriladi.
     */
    fun render(template: String, ctx: Context): String {
        val regex = Regex("""\{([a-z_]+)\}""")
        return regex.replace(template) { m ->
            when (m.groupValues[1]) {
                NAME.key -> ctx.customerName.trim()
                // The debt is rounded to whole so'm and grouped, e.g. 1250000.4 becomes "1 250
                // 000".
                DEBT.key -> formatMoney(ctx.debt)
                DAYS.key -> ctx.daysSinceLastPayment.toString()
                // A non-positive timestamp renders as "—" rather than a date.
                LAST_PAYMENT.key -> formatDate(ctx.lastPaymentAtMs)
                SHOP.key -> ctx.shopName.trim()
                SHOP_PHONE.key -> ctx.shopPhone.trim()
                else -> m.value // noma'lum kalit — o'zgarishsiz
            }
        }
    }

    /**
     * Shablondagi `{kalit}`larni namuna qiymatlar bilan almashtiradi (preview). Noma'lum kalit
     * o'zgarishsiz qoldiriladi.
     *
     * @param shopName do'kon nomi — bo'sh bo'lmasa **SHOP** kalit namunasi shu bo'ladi;
     *   bo'sh bo'lsa statik [SHOP.sample] ishlatiladi.
     */
    fun renderSample(template: String, shopName: String = SHOP.sample): String {
        val regex = Regex("""\{([a-z_]+)\}""")
        return regex.replace(template) { m ->
            val k = ALL.firstOrNull { it.key == m.groupValues[1] } ?: return@replace m.value
            // A blank shopName falls back to the static sample, so the preview never shows an
            // empty shop name.
            if (k == SHOP && shopName.isNotBlank()) shopName else k.sample
        }
    }

    /**
     * Tanlov oralig'i o'rniga [key] ning `{kalit}` tokenini qo'yadi.
     *
     * @param selectionStart/[selectionEnd] tanlov oralig'i (matn chegarasiga siqiladi)
     * @return yangi matn va tokendan keyin kursor joylanishi kerak bo'lgan indeks
     */
    fun insertAt(text: String, selectionStart: Int, selectionEnd: Int, key: Key): Pair<String, Int> {
        val s = selectionStart.coerceIn(0, text.length)
        // The end is never allowed below the start. For "abcdef" with start 5 and end 2, nothing
        // is removed and the token goes in at 5, giving "abcde{ism}f" with the cursor at 10.
        val e = selectionEnd.coerceIn(s, text.length)
        val inserted = text.substring(0, s) + key.token + text.substring(e)
        return inserted to (s + key.token.length)
    }

    // ════════════════════════════════════════════════════════════════════
    //  MIJOZ QIYMATLARI + FORMATLASH.
    // ════════════════════════════════════════════════════════════════════

    /**
     * Mijozning shablon kalitlariga beriluvchi qiymatlari.
     * @property lastPaymentAtMs oxirgi to'lov epoch-ms (0 yoki manfiy = sana "—")
     * @property daysSinceLastPayment oxirgi to'lovdan beri o'tgan kunlar
     */
    data class Context(
        val customerName: String,
        val debt: Double,
        val daysSinceLastPayment: Long,
        val lastPaymentAtMs: Long,
        val shopName: String,
        val shopPhone: String,
    )

    /** Son guruhlash: 100000.0 → "100 000", negativ "-1 250". Kasr yo'q (butun so'm). */
    fun formatMoney(amount: Double): String = formatPriceWhole(amount)

    /** epoch-ms → "DD.MM.YYYY" (Asia/Tashkent); 0 → "—". */
    private fun formatDate(ms: Long): String {
        // Zero or negative epoch values both mean no payment date.
        if (ms <= 0L) return "—"
        val d = Instant.fromEpochMilliseconds(ms)
            .toLocalDateTime(TimeZone.of("Asia/Tashkent")).date
        val day = d.dayOfMonth.toString().padStart(2, '0')
        val month = d.monthNumber.toString().padStart(2, '0')
        return "$day.$month.${d.year}"
    }

    /** ASCII'dan tashqari GSM-7 deb hisoblanadigan belgilar. */
    private val GSM_EXTRA = setOf('£','¥','è','é','ù','ì','ò','Ç','Ø','ø','Å','å','Ä','Ö','Ñ','Ü','ä','ö','ñ','ü','à')

    /**
     * SMS segment soni (GSM-7 → 160/153, aks holda Unicode → 70/67). Bo'sh = 0.
     * Qisman: `\n` GSM-7 ichida, emoji/kirill — UCS-2. UI holat qatori uchun yetarli.
     */
    fun smsParts(text: String): Int {
        if (text.isEmpty()) return 0
        // Every character up to 0x7E counts as GSM-7, including newline and other control codes. A
        // single character outside that range and GSM_EXTRA switches the whole text to the Unicode
        // limits.
        val gsmOk = text.all { it.code <= 0x7E || it in GSM_EXTRA }
        val single = if (gsmOk) 160 else 70
        val multi = if (gsmOk) 153 else 67
        // Ceiling division over the multipart size: 200 GSM-7 chars gives (200+152)/153 = 2, and
        // 71 Unicode chars gives (71+66)/67 = 2. Length counts UTF-16 units, so an emoji counts as
        // two.
        return if (text.length <= single) 1 else (text.length + multi - 1) / multi
    }
}
