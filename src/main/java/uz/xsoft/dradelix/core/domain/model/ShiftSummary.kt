package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization fills in zero or an empty id for any field
 * missing from decoded data.
 */
@Serializable
data class ShiftSummary(
    val shiftId: String = "",
    val initialCash: Double = 0.0,
    val totalCashSales: Double = 0.0,
    val totalCardSales: Double = 0.0,
    val totalDebtSales: Double = 0.0,
    val totalSales: Double = 0.0,
    val debtPaymentCash: Double = 0.0,
    val debtPaymentCard: Double = 0.0,
    val totalExpense: Double = 0.0,
    val receiptsCount: Int = 0,
    // Сданная наличка
    val handoverCash: Double = 0.0,
    val handoverCard: Double = 0.0,
    // Возвраты за смену
    val returnsTotal: Double = 0.0,
    val returnCash: Double = 0.0,
    val returnCard: Double = 0.0,
    val salesProfit: Double = 0.0,
    val expectedProfit: Double = 0.0
) {
    /**
     * A getter with no backing field, so it is never serialized and is recomputed on each read;
     * for example, cash 50.0 plus card 30.0 gives 80.0.
     */
    val debtPaymentsTotal: Double get() = debtPaymentCash + debtPaymentCard
    /**
     * Sums the handed-over cash and card the same way.
     */
    val handoverTotal: Double get() = handoverCash + handoverCard
}
