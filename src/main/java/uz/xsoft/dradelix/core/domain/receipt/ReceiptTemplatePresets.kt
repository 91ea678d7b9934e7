/*
 * Holds the three built-in receipt templates and the helpers that look them up, start a custom
 * template and build the selectable template list. The same three templates appear both as
 * properties and wrapped with descriptions in all, and all drives every id lookup.
 * buildTemplateList pairs each preset with the user's current template, so the active entry
 * reflects the user's edits.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.datetime.Clock

object ReceiptTemplatePresets {

    val classic: ReceiptTemplate = ReceiptTemplate(
        id = "classic",
        name = "Klassik",
        productsLayout = ReceiptProductsLayout.LIST
    )

    val table: ReceiptTemplate = ReceiptTemplate(
        id = "table",
        name = "Jadval",
        productsLayout = ReceiptProductsLayout.TABLE
    )

    val compact: ReceiptTemplate = ReceiptTemplate(
        id = "compact",
        name = "Kompakt",
        productsLayout = ReceiptProductsLayout.LIST,
        products = ReceiptTemplateProducts(showUnitPrice = false),
        // Only the first sales flag is turned off; the rest keep their defaults
        sales = ReceiptTemplateSales(false),
    )

    val all: List<ReceiptTemplatePreset> = listOf(
        ReceiptTemplatePreset("classic", "Klassik", "Ro'yxat ko'rinishi, to'liq maydonlar", classic),
        ReceiptTemplatePreset("table", "Jadval", "Mahsulotlar jadval ko'rinishida", table),
        ReceiptTemplatePreset("compact", "Kompakt", "Qisqa chek, kamroq maydonlar", compact),
    )

    /**
     * Unknown ids fall back to classic rather than failing; for example, byId("custom-123")
     * returns classic.
     */
    fun byId(id: String): ReceiptTemplate =
        all.find { it.id == id }?.template ?: classic

    fun isPresetId(id: String): Boolean =
        all.any { it.id == id }

    /**
     * Starts from classic's settings; the "custom-" prefix keeps the id from ever matching a
     * preset id.
     */
    fun newCustomTemplate(): ReceiptTemplate =
        classic.copy(
            id = "custom-${Clock.System.now().toEpochMilliseconds()}",
            name = "Maxsus shablon"
        )

    fun buildTemplateList(
        presets: List<ReceiptTemplatePreset>,
        activePresetId: String,
        currentTemplate: ReceiptTemplate
    ): List<ReceiptTemplateListItem> {
        val presetItems = presets.map { preset ->
            val isActive = activePresetId == preset.id
            ReceiptTemplateListItem(
                id = preset.id,
                name = preset.name,
                description = preset.description,
                template = if (isActive) currentTemplate else preset.template.withCustomContentFrom(currentTemplate),
                isActive = isActive
            )
        }

        // A non-preset active id means the user's own template is in use, so it is appended as an
        // active entry and a blank name falls back to the default.
        if (isPresetId(activePresetId)) return presetItems

        val customName = currentTemplate.name.ifBlank { "Maxsus shablon" }
        return presetItems + ReceiptTemplateListItem(
            id = currentTemplate.id,
            name = customName,
            description = "Siz yaratgan shablon",
            template = currentTemplate,
            isActive = true
        )
    }
}
