/*
 * Serializable record of one debt payment; every property has a default, so an instance can be
 * built with no arguments.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization treats each key as optional when
 * decoding and fills in the default for any that is absent.
 */
@Serializable
data class DebtPayment(
    val id: String = "",
    val displayId: String = "",
    val customerId: String = "",
    val customerName: String = "",
    val customerTagId: String = "",
    val sellerId: String = "",
    val sellerName: String = "",
    val shiftId: String = "",
    val amount: Double = 0.0,
    val paymentType: PaymentType = PaymentType.CASH,
    val createdAt: Long = 0L,
    val comment: String = "",
    val sourceReturnId: String = ""
)
