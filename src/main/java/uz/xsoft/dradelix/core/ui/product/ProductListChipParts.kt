/*
 * The parts of a product row's chips: the stock level read from the product's quantity and
 * threshold, its chip, the category chip in the category's swatch with the search match
 * highlighted, and the badge of a product shared by another shop.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.ui.component.SearchHighlightText
import uz.xsoft.dradelix.core.ui.component.formatQuantityLabel
import uz.xsoft.dradelix.core.ui.design.dradeLixChipShape
import uz.xsoft.dradelix.core.ui.list.DradeLixRowChip
import uz.xsoft.dradelix.core.ui.list.DradeLixRowTone

/** Nothing left is OUT; at or under a positive threshold is LOW. */
fun productStockStatus(product: Product): ProductStockStatus = when {
    product.quantity <= 0.0 -> ProductStockStatus.OUT
    product.stockThreshold > 0.0 && product.quantity <= product.stockThreshold -> ProductStockStatus.LOW
    else -> ProductStockStatus.OK
}

/** "Kam qolgan: 3 dona", toned by the stock level. */
fun productStockChip(product: Product): DradeLixRowChip {
    val status = productStockStatus(product)
    val tone = when (status) {
        ProductStockStatus.OUT -> DradeLixRowTone.DANGER
        ProductStockStatus.LOW -> DradeLixRowTone.WARN
        ProductStockStatus.OK -> DradeLixRowTone.SUCCESS
    }
    return DradeLixRowChip("${status.label}: ${formatQuantityLabel(product.quantity)} ${product.unit}", tone)
}

@Composable
fun ProductCategoryChip(
    category: String,
    searchQuery: String,
    colorKey: String,
    onClick: (() -> Unit)?,
) {
    val swatch = rememberCategorySwatch(colorKey)
    SearchHighlightText(
        text = category,
        query = searchQuery,
        modifier = Modifier
            .clip(dradeLixChipShape())
            .background(swatch.background)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        color = swatch.onBackground,
    )
}

/** «Umumiy» badge with the owning shop's name, in the primary-container colours. */
@Composable
fun DradeLixSharedProductBadge(sellerName: String, modifier: Modifier = Modifier) {
    Text(
        text = if (sellerName.isBlank()) "Umumiy" else "Umumiy · $sellerName",
        modifier = modifier
            .clip(dradeLixChipShape())
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 12.sp,
    )
}
