/*
 * Serializable payload pairing a receipt template with its active preset id and an optional
 * sellerCanEdit flag.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
data class ShopReceiptTemplateUpdateWire(
    val sellerCanEdit: Boolean? = null,
    val activePresetId: String,
    val template: ReceiptTemplate,
)
