/*
 * Serializable pair of a user and a token; the token defaults to empty when absent.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthResult(
    val user: User,
    val token: String = "",
)
