/*
 * Describes one product image as a serializable value; defaults let decoding skip absent fields.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductImage(
    val id: String = "",
    val url: String = "",
    val thumbUrl: String = "",
    val isMain: Boolean = false,
    val sortOrder: Int = 0,
    val interferes: Boolean = false,
)
