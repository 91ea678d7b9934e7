/*
 * Serializable supplier record; every property has a default, so decoding accepts missing keys.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Supplier(
    val id: String = "",
    val name: String = "",
    val contact: String = "",
    val totalOrders: Double = 0.0,
    val totalDebt: Double = 0.0,
    val createdAt: Long = 0L
)
