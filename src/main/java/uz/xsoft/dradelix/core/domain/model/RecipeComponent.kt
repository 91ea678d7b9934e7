/*
 * Serializable record of one recipe component: product, unit, recipe and stock quantities, makes,
 * and a limiting flag.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decodes input that omits any of these
 * fields.
 */
@Serializable
data class RecipeComponent(
    val productId: String = "",
    val name: String = "",
    val unit: String = "",
    val recipeQuantity: Double = 0.0,
    val stockQuantity: Double = 0.0,
    val makes: Double = 0.0,
    val limiting: Boolean = false,
)
