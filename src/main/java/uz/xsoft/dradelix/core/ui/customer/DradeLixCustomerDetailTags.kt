/*
 * Holds stable test-tag strings for customer detail elements; kpi and tag append the given label
 * or name to a fixed prefix.
 */
package uz.xsoft.dradelix.core.ui.customer

/** Stable test tags for the customer detail content. */
object DradeLixCustomerDetailTags {
    const val KPI_GRID = "customer_detail_kpi_grid"
    const val TAGS = "customer_detail_tags"
    const val ALL_CHECKS = "customer_detail_all_checks"

    fun kpi(label: String) = "customer_detail_kpi_$label"
    fun tag(name: String) = "customer_detail_tag_$name"
}
