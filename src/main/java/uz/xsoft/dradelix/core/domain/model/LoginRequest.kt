/*
 * A serializable payload pairing a phone number with a password.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val phone: String, val password: String)
