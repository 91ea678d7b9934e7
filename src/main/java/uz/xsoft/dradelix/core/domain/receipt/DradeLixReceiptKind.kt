/*
 * Enumerates three receipt kinds: sale, return and debt.
 */
package uz.xsoft.dradelix.core.domain.receipt

enum class DradeLixReceiptKind {
    SALE,
    RETURN,
    DEBT,
}
