/*
 * Holds the per-shop on/off switches for optional features as one immutable, serializable value,
 * and converts it to and from a string-keyed map. toMap writes every field under its snake_case
 * key constant. fromMap reads the same keys back and uses a fixed fallback for any key the map
 * lacks, so fromMap(flags.toMap()) rebuilds an equal object. The companion also carries CATALOG,
 * which holds display metadata for each key, and DEFAULTS, which is derived from CATALOG. Nothing
 * links the constructor, both conversions, the key constants and the CATALOG entries
 * automatically, so a new flag must be added to all of them by hand.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Do'konga qarab ochib-o'chiriladigan funksiyalar.
 *
 * Yangi bayroq qo'shilsa: maydon + [toMap]/[fromMap] + [CATALOG] yozuvi.
 */
@Serializable
data class FeatureFlags(
    /** Manager statistika ekrani. Default: yoqilgan. */
    val statistics: Boolean = true,
    /** "Kirim so'rovi va tasdiqlash" funksiyasi. Default: yoqilgan. */
    val kirim: Boolean = true,
    /** Manager "Kirim uchun so'rov" (smart kirim). Default: yoqilgan. */
    val kirimRequest: Boolean = true,
    /** Narx sticker chop etish. Default: o'chirilgan. */
    val priceSticker: Boolean = false,
    /** Mahsulotni rasm orqali qidirish. Default: o'chirilgan. */
    val visualSearch: Boolean = false,
    /** Manager da sotuvchi ilova vaqtini ko'rish. Default: yoqilgan. */
    val sellerActivity: Boolean = true,
    /** Statistikada kunlik savdo/foyda rejasi. Default: o'chirilgan. */
    val salesPlan: Boolean = false,
    /** Ratsiya: ishchilar o'rtasida Wi-Fi orqali ovozli muloqot. Default: o'chirilgan. */
    val walkieTalkie: Boolean = false,
    /** Manager da Content xodim rasm ishlarini vaqt o'qi bilan ko'rish. Default: o'chirilgan. */
    val contentActivity: Boolean = false,
    /** Eskirgan bayroq: yangi ko'rinish hamma uchun yoqilgan, flag ta'sir qilmaydi. Default: o'chirilgan. */
    val newDesign: Boolean = false,
    /** Mahsulot nomlari va UI matnlarini krillda ko'rsatish. Default: o'chirilgan. */
    val cyrillicUi: Boolean = false,
    /** Manager da "Do'kon holati" qoldiq inventar hisoboti. Default: o'chirilgan. */
    val shopStatus: Boolean = false,
    /** Bir guruhdagi do'konlar o'rtasida mahsulot qoldig'ini o'tkazish. Default: o'chirilgan. */
    val stockTransfer: Boolean = false,
    /** Bitta mahsulot bir nechta do'konda ko'rinadi. Default: o'chirilgan. */
    val sharedProducts: Boolean = false,
    /** Kg/litr asosiydan virtual dona paket mahsulotlar. Default: o'chirilgan. */
    val packProducts: Boolean = false,
    /** Mahsulotni ro'yxat tepasiga pin qilish. Default: o'chirilgan. */
    val productPin: Boolean = false,
    /** Erkin narx: sotuvchi katalogsiz narx qatori kiritadi. Default: o'chirilgan. */
    val openPrice: Boolean = false,
    /** Bir nechta mahsulotdan yig'ilgan tarkibli mahsulotlar. Default: o'chirilgan. */
    val recipeProducts: Boolean = false,
    /** Sotuvdan keyingi chekda mahsulotlarni nom bo'yicha tartiblash. Default: yoqilgan. */
    val receiptAutoSort: Boolean = true,
    /** Mijozlar Telegram bot orqali mahsulotlarni ko'radi va so'rov yuboradi. Default: o'chirilgan. */
    val telegramBot: Boolean = false,
    /** "Dasturchiga report": ekran screenshoti + xabar dasturchiga yuboriladi. Default: o'chirilgan. */
    val devReport: Boolean = false,
    /** Mijozlarga SMS yuborish. Default: o'chirilgan. */
    val customerSms: Boolean = false,
    /** Chek boshi (header) va oxiriga (footer) rasm va qo'shimcha matn. Default: o'chirilgan. */
    val receiptCustomContent: Boolean = false,
) {
    /** Bayroqlarni kalit → qiymat map ko'rinishida qaytaradi. */
    fun toMap(): Map<String, Boolean> =
        mapOf(
            STATISTICS to statistics,
            KIRIM to kirim,
            KIRIM_REQUEST to kirimRequest,
            PRICE_STICKER to priceSticker,
            VISUAL_SEARCH to visualSearch,
            SELLER_ACTIVITY to sellerActivity,
            SALES_PLAN to salesPlan,
            WALKIE_TALKIE to walkieTalkie,
            CONTENT_ACTIVITY to contentActivity,
            NEW_DESIGN to newDesign,
            CYRILLIC_UI to cyrillicUi,
            SHOP_STATUS to shopStatus,
            STOCK_TRANSFER to stockTransfer,
            SHARED_PRODUCTS to sharedProducts,
            PACK_PRODUCTS to packProducts,
            PRODUCT_PIN to productPin,
            OPEN_PRICE to openPrice,
            RECIPE_PRODUCTS to recipeProducts,
            RECEIPT_AUTO_SORT to receiptAutoSort,
            TELEGRAM_BOT to telegramBot,
            DEV_REPORT to devReport,
            CUSTOMER_SMS to customerSms,
            RECEIPT_CUSTOM_CONTENT to receiptCustomContent,
        )

    /**
     * The key constants, CATALOG, DEFAULTS and fromMap live here so they can be reached without an
     * instance. CATALOG is built when the companion initialises, and DEFAULTS is computed from it
     * right after, so DEFAULTS must stay declared below CATALOG or it would read a not-yet-set
     * list. DEFAULTS is built with associate, so if two CATALOG entries shared a key, the later
     * entry's defaultEnabled would win. fromMap does not consult DEFAULTS or CATALOG; its
     * fallbacks are literal booleans written inline.
     */
    companion object {
        // Each of these strings is the map key that toMap writes and fromMap reads. The values
        // must stay unique: mapOf keeps only the last pair for a repeated key, so one stored entry
        // would then feed two fields. Renaming a value makes maps saved under the old key fall
        // back to defaults on read. kotlinx.serialization names JSON fields after the properties,
        // such as kirimRequest, not after these strings, so the map and JSON forms differ. This
        // key backs statistics, which falls back to true.
        const val STATISTICS = "statistics"
        // Backs kirim, which falls back to true, so a map without this key leaves the feature on.
        const val KIRIM = "kirim"
        // The spelling differs from the property name kirimRequest, so a map keyed "kirimRequest"
        // would not match and fromMap would return the fallback true.
        const val KIRIM_REQUEST = "kirim_request"
        // Backs priceSticker. When this key is absent, both fromMap and the constructor yield
        // false.
        const val PRICE_STICKER = "price_sticker"
        // Backs visualSearch, which is false when missing.
        const val VISUAL_SEARCH = "visual_search"
        // Backs sellerActivity. fromMap and the constructor both use true when this key is
        // missing.
        const val SELLER_ACTIVITY = "seller_activity"
        // Backs salesPlan, which falls back to false.
        const val SALES_PLAN = "sales_plan"
        // Backs walkieTalkie, which falls back to false.
        const val WALKIE_TALKIE = "walkie_talkie"
        // Backs contentActivity, which falls back to false.
        const val CONTENT_ACTIVITY = "content_activity"
        // Backs newDesign. toMap still writes it and fromMap still reads it like every other key,
        // with false as the fallback.
        const val NEW_DESIGN = "new_design"
        // Backs cyrillicUi, which falls back to false.
        const val CYRILLIC_UI = "cyrillic_ui"
        // Backs shopStatus, which falls back to false.
        const val SHOP_STATUS = "shop_status"
        // Backs stockTransfer, which falls back to false.
        const val STOCK_TRANSFER = "stock_transfer"
        // Backs sharedProducts, which falls back to false.
        const val SHARED_PRODUCTS = "shared_products"
        // Backs packProducts, which falls back to false.
        const val PACK_PRODUCTS = "pack_products"
        // Backs openPrice. It is declared before PRODUCT_PIN here, while toMap, fromMap and
        // CATALOG list pin first. Declaration order has no effect, because only the string value
        // is used as the key.
        const val OPEN_PRICE = "open_price"
        // Backs productPin, which falls back to false.
        const val PRODUCT_PIN = "product_pin"
        // Backs recipeProducts, which falls back to false.
        const val RECIPE_PRODUCTS = "recipe_products"
        // Backs receiptAutoSort, one of the flags that fall back to true. For example,
        // fromMap(emptyMap()) gives receiptAutoSort true but telegramBot false, matching the
        // constructor defaults.
        const val RECEIPT_AUTO_SORT = "receipt_auto_sort"
        // Backs telegramBot, which falls back to false.
        const val TELEGRAM_BOT = "telegram_bot"
        // Backs devReport, which falls back to false.
        const val DEV_REPORT = "dev_report"
        // Backs customerSms, which falls back to false.
        const val CUSTOMER_SMS = "customer_sms"
        // Backs receiptCustomContent, which falls back to false. It is the last key in toMap,
        // CATALOG and fromMap. A new flag's constant goes beside it, together with a matching
        // constructor field, toMap pair, fromMap line and CATALOG entry.
        const val RECEIPT_CUSTOM_CONTENT = "receipt_custom_content"

        /**
         * Bayroqlar katalogi: kalit, ko'rsatiladigan nom, tavsif va default qiymat.
         */
        val CATALOG: List<FeatureFlagSpec> = listOf(
            FeatureFlagSpec(
                key = STATISTICS,
                title = "Statistika",
                description = "Manager statistika ekrani",
                defaultEnabled = true,
            ),
            FeatureFlagSpec(
                key = KIRIM,
                title = "Kirim so'rovi va tasdiqlash",
                description = "Seller kirim + Manager tasdiqlash",
                defaultEnabled = true,
            ),
            FeatureFlagSpec(
                key = KIRIM_REQUEST,
                title = "Kirim uchun so'rov",
                description = "Manager smart kirim",
                defaultEnabled = true,
            ),
            FeatureFlagSpec(
                key = PRICE_STICKER,
                title = "Narx sticker",
                description = "Manager narx etiket chop",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = VISUAL_SEARCH,
                title = "Rasm bilan qidirish",
                description = "Mahsulotni rasm orqali qidirish",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = SELLER_ACTIVITY,
                title = "Sotuvchi faolligi",
                description = "Manager da sotuvchi ilova vaqtini ko'rish. Yozib borish doim ishlaydi.",
                defaultEnabled = true,
            ),
            FeatureFlagSpec(
                key = SALES_PLAN,
                title = "Savdo rejasi",
                description = "Statistikada kunlik savdo/foyda reja",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = WALKIE_TALKIE,
                title = "Ratsiya",
                description = "Ishchilar o'rtasida Wi‑Fi orqali ovozli muloqot (ushlab gapirish)",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = CONTENT_ACTIVITY,
                title = "Kontent faolligi",
                description = "Manager da Content xodim rasm ishlarini vaqt o'qi bilan ko'rish. Yozib borish doim ishlaydi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = NEW_DESIGN,
                title = "Yangi dizayn",
                description = "Eskirgan (TZS-0179): yangi ko'rinish hamma uchun yoqilgan, flag ta'sir qilmaydi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = CYRILLIC_UI,
                title = "Krill yozuv",
                description = "Mahsulot nomlari va UI matnlari krillda. Serverda lotin. Yoqilgach Boshqalarda switch chiqadi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = SHOP_STATUS,
                title = "Do'kon holati",
                description = "Manager da qoldiq inventar hisoboti (umumiy, kategoriya, top mahsulotlar).",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = STOCK_TRANSFER,
                title = "Ombor o'tkazish",
                description = "Bir guruhdagi do'konlar o'rtasida mahsulot qoldig'ini o'tkazish. Guruhlar Admin da sozlanadi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = SHARED_PRODUCTS,
                title = "Ulashilgan mahsulotlar",
                description = "Bitta qoldiq bir nechta do'konda ko'rinadi. Egasi — mahsulot yaratilgan do'kon.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = PACK_PRODUCTS,
                title = "Paket mahsulotlar",
                description = "Kg/litr asosiydan virtual dona paket (qoldiq asosiydan yechiladi).",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = PRODUCT_PIN,
                title = "Mahsulotni pin qilish",
                description = "Seller va Manager mahsulotni ro'yxat tepasiga pin qiladi. Pin sonini admin belgilaydi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = OPEN_PRICE,
                title = "Erkin narx",
                description = "Sotuvchi katalogsiz narx qatori kiritadi. Chekdagi nomni Manager yozadi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = RECIPE_PRODUCTS,
                title = "Tarkibli mahsulotlar",
                description = "Bir nechta mahsulotdan yig'ilgan SKU. Soni tarkib qoldig'ining minimalidan.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = RECEIPT_AUTO_SORT,
                title = "Chekni avto tartiblash",
                description = "Sotuvdan keyingi chekda mahsulotlar nom bo'yicha A→Z. Savatda qo'shilish tartibi saqlanadi.",
                defaultEnabled = true,
            ),
            FeatureFlagSpec(
                key = TELEGRAM_BOT,
                title = "Telegram bot",
                description = "Mijozlar Telegram bot orqali mahsulotlarni ko'radi va so'rov yuboradi. Seller mijozga ruxsat beradi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = DEV_REPORT,
                title = "Dasturchiga report",
                description = "Har oynada kichik tugma: joriy ekran screenshoti + xabar dasturchiga yuboriladi. Ilovada o'chirib qo'yish mumkin.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = CUSTOMER_SMS,
                title = "Mijozlarga SMS",
                description = "Seller SMS shablon yozadi va tanlangan mijozlarga yuboradi; Manager qarz eslatmasiga SMS biriktiradi. SMS Android sotuvchi telefonidan ketadi.",
                defaultEnabled = false,
            ),
            FeatureFlagSpec(
                key = RECEIPT_CUSTOM_CONTENT,
                title = "Chek header/footer",
                description = "Manager chek boshi (header) va oxiriga (footer) rasm va qo'shimcha matn qo'shadi. Faqat Manager tahrirlaydi.",
                defaultEnabled = false,
            ),
        )

        /** Katalogdagi har bir kalitning default qiymati. */
        val DEFAULTS: Map<String, Boolean> = CATALOG.associate { it.key to it.defaultEnabled }

        /** Map'dan tiklash — topilmagan kalit default qiymatida olinadi. */
        fun fromMap(map: Map<String, Boolean>): FeatureFlags =
            FeatureFlags(
                statistics = map[STATISTICS] ?: true,
                kirim = map[KIRIM] ?: true,
                kirimRequest = map[KIRIM_REQUEST] ?: true,
                priceSticker = map[PRICE_STICKER] ?: false,
                visualSearch = map[VISUAL_SEARCH] ?: false,
                sellerActivity = map[SELLER_ACTIVITY] ?: true,
                salesPlan = map[SALES_PLAN] ?: false,
                walkieTalkie = map[WALKIE_TALKIE] ?: false,
                contentActivity = map[CONTENT_ACTIVITY] ?: false,
                newDesign = map[NEW_DESIGN] ?: false,
                cyrillicUi = map[CYRILLIC_UI] ?: false,
                shopStatus = map[SHOP_STATUS] ?: false,
                stockTransfer = map[STOCK_TRANSFER] ?: false,
                sharedProducts = map[SHARED_PRODUCTS] ?: false,
                packProducts = map[PACK_PRODUCTS] ?: false,
                productPin = map[PRODUCT_PIN] ?: false,
                openPrice = map[OPEN_PRICE] ?: false,
                recipeProducts = map[RECIPE_PRODUCTS] ?: false,
                receiptAutoSort = map[RECEIPT_AUTO_SORT] ?: true,
                telegramBot = map[TELEGRAM_BOT] ?: false,
                devReport = map[DEV_REPORT] ?: false,
                customerSms = map[CUSTOMER_SMS] ?: false,
                receiptCustomContent = map[RECEIPT_CUSTOM_CONTENT] ?: false,
            )
    }
}
