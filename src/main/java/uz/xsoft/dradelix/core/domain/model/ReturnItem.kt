/*
 * Holds one returned product line: quantity, return price and original price.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so data missing fields still decodes.
 */
@Serializable
data class ReturnItem(
    val productId: String = "",
    val productName: String = "",
    val quantity: Double = 0.0,
    val returnPrice: Double = 0.0,
    val originalPrice: Double = 0.0,
    val unit: String = "dona"
)
