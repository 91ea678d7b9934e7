/*
 * Immutable record of one ordered product line, holding quantity, cost, optional prices, unit,
 * category and currency.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that lacks any field,
 * and nullable prices stay null when absent.
 */
@Serializable
data class VendorOrderItem(
    val id: String = "",
    val productId: String = "",
    val productName: String = "",
    val quantity: Double = 0.0,
    val costPrice: Double = 0.0,
    val sellingPrice: Double? = null,
    val recommendedPrice: Double? = null,
    val category: String = "",
    val unit: String = "dona",
    val catalogLocked: Boolean = true,
    val currency: Currency = Currency.UZS,
    val costPriceUsd: Double? = null,
)
