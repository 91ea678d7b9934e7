/*
 * Serializable holder of a shop id and its pinned product ids, both defaulting to empty.
 */
package uz.xsoft.dradelix.core.domain.product

import kotlinx.serialization.Serializable

@Serializable
data class ProductPinOrderResult(
    val shopId: Long = 0L,
    val productIds: List<Long> = emptyList()
)
