/*
 * A named receipt template with id and description, serializable through kotlinx.serialization.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptTemplatePreset(
    val id: String,
    val name: String,
    val description: String,
    val template: ReceiptTemplate,
)
