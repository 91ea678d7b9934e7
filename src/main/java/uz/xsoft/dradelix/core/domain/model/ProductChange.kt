/*
 * Records one product edit, pairing old name, price, quantity and category values with nullable
 * new ones, plus when and by whom.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input missing any field; new values default to
 * null.
 */
@Serializable
data class ProductChange(
    val productId: String = "",
    val productName: String = "",
    val oldName: String = "",
    val newName: String? = null,
    val oldPrice: Double = 0.0,
    val newPrice: Double? = null,
    val oldQuantity: Double = 0.0,
    val newQuantity: Double? = null,
    val oldCategory: String = "",
    val newCategory: String? = null,
    val changedAt: Long = 0,
    val changedByName: String = "",
)
