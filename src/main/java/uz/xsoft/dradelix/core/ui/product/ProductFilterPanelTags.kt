/*
 * Holds the fixed string tags for the product filter panel's controls, each beginning with
 * product_filter_panel so they do not collide with tags from other screens.
 */
package uz.xsoft.dradelix.core.ui.product

object ProductFilterPanelTags {
    const val PANEL = "product_filter_panel"
    const val CLOSE = "product_filter_panel_close"
    const val CLEAR = "product_filter_panel_clear"
    const val CATEGORY_SEARCH = "product_filter_panel_category_search"
    /**
     * Appends the name unchanged, so Drinks gives product_filter_panel_category_Drinks, and two
     * categories with equal names share one tag.
     */
    fun category(name: String) = "product_filter_panel_category_$name"
    const val MIN_QTY = "product_filter_panel_min_qty"
    const val MAX_QTY = "product_filter_panel_max_qty"
    const val MIN_PRICE = "product_filter_panel_min_price"
    const val MAX_PRICE = "product_filter_panel_max_price"
    const val ONLY_IMAGES = "product_filter_panel_only_images"
    const val ONLY_SHARED = "product_filter_panel_only_shared"
}
