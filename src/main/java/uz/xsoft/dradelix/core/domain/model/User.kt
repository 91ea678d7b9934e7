/*
 * Describes a user account as an immutable serializable value, holding its role, shop links,
 * statuses, optional hints and timestamps.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing keys still decodes, with role falling back to
 * SELLER and both statuses to ACTIVE.
 */
@Serializable
data class User(
    val id: String = "",
    val name: String = "",
    val phone: String = "",
    val role: UserRole = UserRole.SELLER,
    val shopId: String = "",
    val assignedShops: List<String> = emptyList(),
    val shopStatus: ShopStatus = ShopStatus.ACTIVE,
    val status: UserStatus = UserStatus.ACTIVE,
    val createdAt: Long = 0L,
    val passwordHint: String? = null,
    val pinHint: String? = null,
    val lastApiAt: Long = 0L
)
