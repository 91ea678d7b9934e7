/*
 * Describes a return against an earlier receipt as a serializable value: the returned items, the
 * total, an optional debt payment link, and the refund split between cash and card.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so Return() needs no arguments, and input missing fields still
 * deserializes; the three debt payment fields default to null.
 */
@Serializable
data class Return(
    val id: String = "",
    val displayId: String = "",
    val originalReceiptId: String = "",
    val shiftId: String = "",
    val sellerId: String = "",
    val items: List<ReturnItem> = emptyList(),
    val comment: String = "",
    val totalAmount: Double = 0.0,
    val createdAt: Long = 0L,
    val debtPaymentId: String? = null,
    val debtPaymentDisplayId: String? = null,
    val debtPaymentAmount: Double? = null,
    val refundCash: Double = 0.0,
    val refundCard: Double = 0.0
)
