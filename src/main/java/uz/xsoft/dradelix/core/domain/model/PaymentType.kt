/*
 * The ways a sale is paid: cash, card, on debt, or set off against a return.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentType {
    CASH,
    CARD,
    DEBT,
    RETURN
}
