/*
 * Lays out a product row's chips in a flow row: an in-cart quantity chip when the quantity is
 * positive, a category chip when the category is not blank, the stock chip every time, then pack,
 * recipe and shared badges. Both click callbacks are optional, and a null one leaves its chip
 * without a click handler.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.ui.component.formatQuantityLabel
import uz.xsoft.dradelix.core.ui.list.DradeLixRowChip
import uz.xsoft.dradelix.core.ui.list.DradeLixRowChipView
import uz.xsoft.dradelix.core.ui.list.DradeLixRowTone

@Composable
internal fun FlowRowScope.ProductListItemChips(
    cartQuantity: Double,
    product: Product,
    searchQuery: String,
    categoryColorKey: String,
    onCategoryClick: ((String) -> Unit)?,
    onStockStatusClick: ((ProductStockStatus) -> Unit)?,
) {
    if (cartQuantity > 0.0) {
        DradeLixRowChipView(
            chip = DradeLixRowChip("Savatda ${formatQuantityLabel(cartQuantity)}", DradeLixRowTone.SUCCESS),
        )
    }
    if (product.category.isNotBlank()) {
        ProductCategoryChip(
            category = product.category,
            searchQuery = searchQuery,
            colorKey = categoryColorKey,
            onClick = onCategoryClick?.let { { it(product.category) } },
        )
    }
    val status = productStockStatus(product)
    // Only a non-OK stock status can be tapped to request a restock.
    val statusClick = onStockStatusClick?.takeIf { status != ProductStockStatus.OK }
    DradeLixRowChipView(
        chip = productStockChip(product),
        modifier = statusClick?.let {
            Modifier.clickable(
                onClickLabel = "Kirim so'rovi",
                onClick = { it(status) },
            )
        } ?: Modifier,
    )
    if (product.isPack) DradeLixPackProductBadge()
    if (product.isRecipe) DradeLixRecipeProductBadge()
    if (product.shared) DradeLixSharedProductBadge(sellerName = product.ownerShopName)
}
