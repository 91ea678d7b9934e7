/*
 * Pairs a receipt template with its id, name, description and active flag.
 */
package uz.xsoft.dradelix.core.domain.receipt

data class ReceiptTemplateListItem(
    val id: String,
    val name: String,
    val description: String,
    val template: ReceiptTemplate,
    val isActive: Boolean,
)
