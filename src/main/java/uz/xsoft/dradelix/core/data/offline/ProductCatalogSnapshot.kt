package uz.xsoft.dradelix.core.data.offline

import kotlinx.serialization.Serializable
import uz.xsoft.dradelix.core.domain.model.Product

/** Устойчивый снимок справочника товаров на случай отсутствия сети. */
@Serializable
data class ProductCatalogSnapshot(
    val shopId: String,
    val products: List<Product> = emptyList(),
    val categories: List<String> = emptyList(),
    val categoryColors: Map<String, String> = emptyMap(),
    val usdToUzs: Double = 12800.0,
    /** Unix epoch millis when snapshot was written. */
    val savedAtMs: Long = 0L,
)
