/*
 * Serializable customer record holding purchase, return, debt and profit totals, with every field
 * defaulted so Customer() builds an empty one.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
    val id: String = "",
    val fullName: String = "",
    val phone: String = "",
    val comment: String = "",
    val totalPurchases: Double = 0.0,
    val totalReturned: Double = 0.0,
    val totalDebt: Double = 0.0,
    val createdAt: Long = 0L,
    val lastPaymentAt: Long = 0L,
    val salesProfit: Double = 0.0,
    val expectedProfit: Double = 0.0,
    val telegramBotAllowed: Boolean = false,
) {
    /**
     * Recomputed on each read, e.g. 100.0 purchased plus 20.0 returned gives 120.0; having no
     * backing field, it is left out of serialized output.
     */
    val grossPurchases: Double get() = totalPurchases + totalReturned
}
