/*
 * Holds a receipt's whole layout as one serializable value, grouping header, product, sales,
 * footer and extra settings, each defaulting to a fresh instance of its section type.
 * Extension helpers that copy custom header and footer text and images between receipt templates,
 * reorder or hide ticket lines through overrides, and merge template text into a ticket's footer
 * note.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a field absent from decoded input takes its default, and
 * ReceiptTemplate() gives the "classic" template with LIST products layout.
 */
@Serializable
data class ReceiptTemplate(
    val id: String = "classic",
    val name: String = "Klassik",
    val productsLayout: ReceiptProductsLayout = ReceiptProductsLayout.LIST,
    val header: ReceiptTemplateHeader = ReceiptTemplateHeader(),
    val products: ReceiptTemplateProducts = ReceiptTemplateProducts(),
    val sales: ReceiptTemplateSales = ReceiptTemplateSales(),
    val footer: ReceiptTemplateFooter = ReceiptTemplateFooter(),
    val extra: ReceiptTemplateExtra = ReceiptTemplateExtra(),
)

const val RECEIPT_IMAGE_MAX_BASE64_CHARS: Int = 2_800_000

fun ReceiptTemplate.withCustomContentFrom(source: ReceiptTemplate): ReceiptTemplate =
    copy(
        header = header.copy(
            customText = source.header.customText,
            imageBase64 = source.header.imageBase64,
        ),
        footer = footer.copy(
            customText = source.footer.customText,
            imageBase64 = source.footer.imageBase64,
        ),
    )

/**
 * Counts images through printableImageBase64, not raw imageBase64, and ignores blank text.
 */
val ReceiptTemplate.hasCustomContent: Boolean
    get() = header.customText.isNotBlank() ||
        header.printableImageBase64 != null ||
        footer.customText.isNotBlank() ||
        footer.getPrintableImageBase64() != null

fun ReceiptTicketDocument.withLineOverrides(overrides: List<ReceiptLineOverride>?): ReceiptTicketDocument {
    // Null or empty overrides keep the original lines rather than clearing them.
    if (overrides.isNullOrEmpty()) return this
    // Example: overrides (sourceIndex 0, sortOrder 1) and (1, 0) on two lines swap them;
    // out-of-range indices are skipped, and duplicate indices repeat a line.
    val ordered = overrides
        .sortedBy { it.sortOrder }
        .filterNot { it.hidden }
        .mapNotNull { override -> lines.getOrNull(override.sourceIndex) }
    return copy(lines = ordered)
}

fun ReceiptTicketDocument.withTemplateExtras(template: ReceiptTemplate): ReceiptTicketDocument {
    val existing = footerNote?.trim().orEmpty()
    // Order is existing note, header text, enabled extra text, footer text, then a fixed thanks
    // line.
    val parts = buildList {
        if (existing.isNotBlank()) add(existing)
        if (template.header.customText.isNotBlank()) add(template.header.customText.trim())
        if (template.extra.enabled && template.extra.text.isNotBlank()) add(template.extra.text.trim())
        if (template.footer.customText.isNotBlank()) add(template.footer.customText.trim())
        if (template.footer.showThanks) add("Xaridingiz uchun rahmat!")
    }
    // distinct drops repeated parts; if nothing remains, footerNote becomes null.
    return copy(
        footerNote = parts.distinct().joinToString("\n").ifBlank { null },
        template = template,
    )
}

/**
 * Every line is visible in its original order, so applying these leaves lines unchanged.
 */
fun defaultLineOverrides(lineCount: Int): List<ReceiptLineOverride> =
    List(lineCount) { index -> ReceiptLineOverride(sourceIndex = index, hidden = false, sortOrder = index) }
