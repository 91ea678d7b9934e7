/*
 * Holds a receipt's whole layout as one serializable value, grouping header, product, sales,
 * footer and extra settings, each defaulting to a fresh instance of its section type.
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
