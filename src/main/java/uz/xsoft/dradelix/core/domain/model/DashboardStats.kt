/*
 * Serializable sales, profit and debt totals; each field defaults to zero when absent from decoded
 * data.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class DashboardStats(
    val todaySales: Double = 0.0,
    val monthSales: Double = 0.0,
    val salesProfit: Double = 0.0,
    val expectedProfit: Double = 0.0,
    val totalDebt: Double = 0.0
)
