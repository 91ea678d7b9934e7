/*
 * One part of a receipt's payment: its type and amount.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Payment(
    val type: PaymentType = PaymentType.CASH,
    val amount: Double = 0.0
)
