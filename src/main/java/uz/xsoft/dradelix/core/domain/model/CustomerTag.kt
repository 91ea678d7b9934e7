/*
 * A serializable record linking a named tag and a debt amount to a customer.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any field.
 */
@Serializable
data class CustomerTag(
    val id: String = "",
    val customerId: String = "",
    val name: String = "",
    val debt: Double = 0.0,
    val createdAt: Long = 0L,
)
