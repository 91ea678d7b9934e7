/*
 * Serializable state of a cart, either ACTIVE or PAUSED.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class CartStatus { ACTIVE, PAUSED }
