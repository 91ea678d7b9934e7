/*
 * Serializable USD-to-UZS rate record; decoding without a rate falls back to 12800.0.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ExchangeRate(
    val id: String = "",
    val usdToUzs: Double = 12800.0,
    val updatedAt: Long = 0L,
    val updatedBy: String = ""
)
