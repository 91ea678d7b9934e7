/*
 * Two possible sources, MANAGER or SELLER, serialized by constant name.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class VendorOrderSource { MANAGER, SELLER }
