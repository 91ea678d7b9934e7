/*
 * Names notification kinds as plain string constants, so a kind can be compared or sent as text.
 */
package uz.xsoft.dradelix.core.notification

/**
 * Being const, each value is a compile-time constant, usable as a when branch label or an
 * annotation argument.
 */
object DradeLixNotificationType {
    const val STOCK_RECEIPT = "STOCK_RECEIPT"
    const val PRODUCT_CHANGED = "PRODUCT_CHANGED"
    const val EXCHANGE_RATE = "EXCHANGE_RATE"
    const val SHIFT_OPENED = "SHIFT_OPENED"
    const val SHIFT_CLOSED = "SHIFT_CLOSED"
    const val SALE = "SALE"
    const val DEBT_PAID = "DEBT_PAID"
    const val DEBT_OVERDUE = "DEBT_OVERDUE"
    const val APP_RELEASE = "APP_RELEASE"
    const val BELOW_COST = "BELOW_COST"
    const val BELOW_RECOMMENDED = "BELOW_RECOMMENDED"
    const val TEST_PUSH = "TEST_PUSH"
    const val STOCK_KIRIM_PENDING = "STOCK_KIRIM_PENDING"
    const val STOCK_KIRIM_REJECTED = "STOCK_KIRIM_REJECTED"
    /**
     * Each value's text matches its constant name exactly.
     */
    const val CUSTOMER_REQUEST = "CUSTOMER_REQUEST"
}
