/*
 * Maps the `topic` strings of incoming events to enum entries, matching each entry's exact,
 * case-sensitive `wire` text.
 */
package uz.xsoft.dradelix.core.live

/**
 * Hodisadagi `topic` matniga mos keladigan mavzular. Bilinmaydigan matn uchun
 * [Companion.fromWire] null qaytaradi.
 */
enum class LiveTopic(val wire: String) {
    CARTS("carts"),
    CUSTOMERS("customers"),
    KIRIM("kirim"),
    PRODUCTS("products");

    companion object {
        /**
         * This is a linear scan over the entries, so "Carts" or " carts" gives null.
         */
        fun fromWire(raw: String): LiveTopic? = entries.firstOrNull { it.wire == raw }
    }
}
