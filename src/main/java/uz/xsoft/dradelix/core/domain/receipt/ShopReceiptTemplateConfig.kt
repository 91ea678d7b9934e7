/*
 * Holds a shop's serializable receipt template settings, defaulting to the classic template and
 * ReceiptTemplatePresets.all.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so payloads missing keys still decode, leaving shopId and
 * updatedAtEpochMs at zero.
 */
@Serializable
data class ShopReceiptTemplateConfig(
    val shopId: Long = 0,
    val sellerCanEdit: Boolean = true,
    val activePresetId: String = "classic",
    val template: ReceiptTemplate = ReceiptTemplatePresets.classic,
    val presets: List<ReceiptTemplatePreset> = ReceiptTemplatePresets.all,
    val updatedAtEpochMs: Long = 0L,
)
