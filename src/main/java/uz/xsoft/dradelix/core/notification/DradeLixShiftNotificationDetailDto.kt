/*
 * Holds one shift notification's details as a serializable value: seller, opening and optional
 * closing time, status, starting cash, and optional sales, debt-payment, receipt-count and
 * handover totals.
 */
package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing when decoding; absent totals become null and
 * notificationCreatedAtEpochMs becomes 0L.
 */
@Serializable
data class DradeLixShiftNotificationDetailDto(
    val notificationType: String,
    val shiftId: String,
    val shiftNumber: Int,
    val sellerId: String,
    val sellerName: String,
    val openedAtEpochMs: Long,
    val closedAtEpochMs: Long? = null,
    val status: String,
    val initialCash: Double,
    val totalCashSales: Double? = null,
    val totalCardSales: Double? = null,
    val totalDebtSales: Double? = null,
    val totalSales: Double? = null,
    val debtPaymentCash: Double? = null,
    val debtPaymentCard: Double? = null,
    val receiptsCount: Int? = null,
    /** Topshirilgan naqd. */
    val handoverCash: Double? = null,
    /** Topshirilgan karta. */
    val handoverCard: Double? = null,
    val notificationCreatedAtEpochMs: Long = 0L,
)
