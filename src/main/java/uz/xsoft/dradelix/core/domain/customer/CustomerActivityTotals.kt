/*
 * Computes net sales per customer tag: SALE and RETURN amounts, with type matched ignoring case,
 * are summed per tag, and the returns are subtracted from the sales.
 */
package uz.xsoft.dradelix.core.domain.customer

import uz.xsoft.dradelix.core.domain.model.CustomerActivityItem

fun netSalesByTagId(activity: List<CustomerActivityItem>): Map<String, Double> {
    val sales = activity.filter { it.type.equals("SALE", ignoreCase = true) }
        .groupBy { it.customerTagId }
        .mapValues { (_, items) -> items.sumOf { it.amount } }
    val returns = activity.filter { it.type.equals("RETURN", ignoreCase = true) }
        .groupBy { it.customerTagId }
        .mapValues { (_, items) -> items.sumOf { it.amount } }
    val tags = sales.keys + returns.keys
    // Tags seen only in returns count as 0.0 sales, and the result is clamped, so sales 0.0
    // against returns 50.0 gives 0.0.
    return tags.associateWith { tag ->
        ((sales[tag] ?: 0.0) - (returns[tag] ?: 0.0)).coerceAtLeast(0.0)
    }
}
