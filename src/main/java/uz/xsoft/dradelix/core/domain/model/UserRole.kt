/*
 * Four user roles, serialized by constant name with kotlinx.serialization.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserRole { SELLER, MANAGER, ADMIN, CONTENT_MANAGER }
