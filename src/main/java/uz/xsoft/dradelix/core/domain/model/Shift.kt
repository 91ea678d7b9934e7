/*
 * Holds one cashier shift's record and its running totals, and derives from them how much cash,
 * card and combined money the register should hold. The three derived amounts are recomputed from
 * the stored fields on every read.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that leaves fields out.
 * The getter-only totals have no backing field and are not serialized. Example: initial 100, cash
 * income 500, expense 50 and card 200 give register cash 550 and a total of 750.
 */
@Serializable
data class Shift(
    val id: String = "",
    val sellerId: String = "",
    val shopId: String = "",
    val shiftNumber: Int = 0,
    val openedAt: Long = 0L,
    val closedAt: Long = 0L,
    val initialCash: Double = 0.0,           // Kassirga berilgan boshlang'ich pul
    val status: ShiftStatus = ShiftStatus.OPEN,
    val totalCashIncome: Double = 0.0,       // Naqd tushumi
    val totalCardIncome: Double = 0.0,       // Plastik tushumi
    val totalExpense: Double = 0.0,          // Chiqimlar
    val receiptsCount: Int = 0               // Kviclar soni
) {
    /** Kassa aparatidagi naqd = boshlang'ich + naqd kviclar tushumi - chiqimlar */
    val cashRegisterCash: Double
        get() = initialCash + totalCashIncome - totalExpense

    /** Kassa aparatidagi plastik = faqat plastik kviclar tushumi */
    val cashRegisterCard: Double
        get() = totalCardIncome

    /** Kassadagi umumiy pul = naqd + plastik */
    val cashRegisterTotal: Double
        get() = cashRegisterCash + cashRegisterCard
}
