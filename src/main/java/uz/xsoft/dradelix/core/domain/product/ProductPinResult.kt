/*
 * Serializable product pin outcome; every field has a default, so absent keys still decode, and
 * the cap falls back to ProductPins.DEFAULT_MAX.
 */
package uz.xsoft.dradelix.core.domain.product

import kotlinx.serialization.Serializable

@Serializable
data class ProductPinResult(
    val productId: Long = 0,
    val shopId: Long = 0,
    val pinned: Boolean = false,
    val pinOrder: Int? = null,
    val maxPinnedProducts: Int = ProductPins.DEFAULT_MAX,
    val pinnedCount: Int = 0,
)
