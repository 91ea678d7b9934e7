/*
 * Builds the overdue-marker test tag for a customer row from its name.
 */
package uz.xsoft.dradelix.core.ui.customer

/** Stable test tags for the customer list rows. */
object DradeLixCustomerRowTags {
    fun overdue(name: String) = "customer_row_overdue_$name"
}
