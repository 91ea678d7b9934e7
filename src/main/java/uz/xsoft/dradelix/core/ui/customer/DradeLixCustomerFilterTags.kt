/*
 * Builds test tags for the customer-list filter chips.
 */
package uz.xsoft.dradelix.core.ui.customer

/** Stable test tags for the customer list filter chips. */
object DradeLixCustomerFilterTags {
    const val ROW = "customer_filter_row"

    /**
     * Lowercases the enum name, so OVERDUE yields customer_filter_overdue.
     */
    fun chip(filter: DradeLixCustomerFilter) =
        "customer_filter_${filter.name.lowercase()}"
}
