/*
 * Serializable set of the currencies in use: USD and UZS.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class Currency { USD, UZS }
