/*
 * Three stock levels, each with its own display label.
 */
package uz.xsoft.dradelix.core.ui.product

enum class ProductStockStatus(val label: String) {
    OUT("Tugagan"),
    LOW("Kam qolgan"),
    OK("Yetarli"),
}
