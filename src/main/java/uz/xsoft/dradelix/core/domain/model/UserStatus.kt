/*
 * Two-value enum for a user's state, serialized by constant name.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserStatus { ACTIVE, INACTIVE }
