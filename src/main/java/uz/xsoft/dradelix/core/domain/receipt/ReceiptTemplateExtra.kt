/*
 * Serializable on/off switch and text for an extra receipt section, disabled and empty by default.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptTemplateExtra(
    val enabled: Boolean = false,
    val text: String = "",
)
