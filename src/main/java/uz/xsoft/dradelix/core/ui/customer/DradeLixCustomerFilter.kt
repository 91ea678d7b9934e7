/*
 * Defines the three customer-list filters, each with the title its chip shows.
 */
package uz.xsoft.dradelix.core.ui.customer

/** Filter chips for the customer list. */
enum class DradeLixCustomerFilter(val title: String) {
    ALL("Hammasi"),
    DEBTORS("Qarzdorlar"),
    OVERDUE("Kechikkan"),
}
