/*
 * Fixed tags for the product header's filter button and its badge.
 */
package uz.xsoft.dradelix.core.ui.product

object ProductHeaderFilterTags {
    const val BUTTON = "product_header_filter"
    const val BADGE = "product_header_filter_badge"
}
