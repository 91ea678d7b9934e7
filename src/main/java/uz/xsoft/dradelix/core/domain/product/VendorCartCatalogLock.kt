/*
 * Locks a cart's catalog fields by comparing millisecond creation timestamps.
 */
package uz.xsoft.dradelix.core.domain.product

/**
 * Savatdagi katalog maydonlari mahsulot savatdan oldin yaratilgan bo‘lsa bloklanadi;
 * vaqt noma’lum (<= 0) bo‘lsa ham bloklanadi.
 */
object VendorCartCatalogLock {
    fun catalogLocked(productCreatedAtMs: Long, cartCreatedAtMs: Long): Boolean {
        if (productCreatedAtMs <= 0L || cartCreatedAtMs <= 0L) return true
        // Equal timestamps leave the fields unlocked.
        return productCreatedAtMs < cartCreatedAtMs
    }
}
