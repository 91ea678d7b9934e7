package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a bare Product() can be built and kotlinx.serialization treats
 * any key missing from the input as optional, filling it from these defaults. Prices, quantity and
 * threshold are Doubles, so fractional units are representable.
 */
@Serializable
data class Product(
    val id: String = "",
    val name: String = "",
    val sellingPrice: Double = 0.0,
    val costPrice: Double = 0.0,
    val recommendedPrice: Double = 0.0,
    val category: String = "",
    val currency: Currency = Currency.UZS,
    val unit: String = "dona",
    val quantity: Double = 0.0,
    val code: String = "",
    val comment: String = "",
    val isSeasonalEnabled: Boolean = false,
    val seasons: List<Season> = emptyList(),
    val stockThreshold: Double = 0.0,
    val isArchived: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val createdBy: String = "",
    val mainImageUrl: String? = null,
    val mainThumbUrl: String? = null,
    val imageCount: Int = 0,
    /** Multiple images attached to this product */
    val images: List<ProductImage> = emptyList(),
    // Optional match data
    val similarity: Double? = null,
    // Per-product image progress
    val imageCoverageLevel: String = "NONE",
    val imageCoverage: ImageCoverage? = null,
    val imageHasError: Boolean = false,
    // Shared catalog metadata
    val shared: Boolean = false,
    val ownerShopId: String = "",
    val ownerShopName: String = "",
    val sharedShopIds: List<String> = emptyList(),
    // Pack: tartibli upakovka (koli, qop, bog'lam...).
    //  parentProductId — bo'sh bo'lsa mahsulot o'zi pack emas.
    //  packFactor     — bitta pack ichida nechta base unit (dona) bo'ladi.
    val parentProductId: String = "",
    val packFactor: Double? = null,
    // Sotuvdagi boshqaruv
    val pinned: Boolean = false,
    val pinOrder: Int? = null,
    // Tayyor taom (blyudo)
    val isRecipe: Boolean = false,
    val recipeComponents: List<RecipeComponent> = emptyList(),
) {
    /**
     * A pack needs both a non-blank parent and a positive factor; a null factor counts as 0.0. For
     * example, parent "p1" with factor 12.0 gives true, while factor null or 0.0, or a blank
     * parent with factor 12.0, gives false. As a getter without a backing field, it is not
     * serialized.
     */
    val isPack: Boolean get() = parentProductId.isNotBlank() && (packFactor ?: 0.0) > 0.0
}
