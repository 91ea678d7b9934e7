/*
 * Records one change to a product, keeping its old and new values as strings.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that leaves out any field.
 */
@Serializable
data class ProductHistory(
    val id: String = "",
    val productId: String = "",
    val oldValue: String = "",
    val newValue: String = "",
    val changedBy: String = "",
    val changedAt: Long = 0
)
