/*
 * Supplies test-tag strings for the filter row, its clear action and per-key chips, e.g. "price"
 * to "active_filter_price".
 */
package uz.xsoft.dradelix.core.ui.product

/** Faol filtrlar qatori uchun test teglar. */
object DradeLixActiveFiltersTags {
    const val ROW = "active_filters_row"
    const val CLEAR = "active_filters_clear"
    fun chip(key: String): String = "active_filter_$key"
}
