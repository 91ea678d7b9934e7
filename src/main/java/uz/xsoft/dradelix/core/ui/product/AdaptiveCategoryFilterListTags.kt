/*
 * Holds the test tags for the list and grid layouts of the category filter.
 */
package uz.xsoft.dradelix.core.ui.product

/** Instrumented-test tags for [AdaptiveCategoryFilterList]. */
object AdaptiveCategoryFilterListTags {
    const val LIST = "category_filter_list"
    const val GRID = "category_filter_grid"
}
