/*
 * Builds per-product tile tags by appending the id to a fixed prefix; id 42 gives
 * product_tile_add_42.
 */
package uz.xsoft.dradelix.core.ui.product

object ProductGridItemTags {
    fun card(id: String) = "product_tile_$id"
    fun add(id: String) = "product_tile_add_$id"
    fun inCart(id: String) = "product_tile_in_cart_$id"
    fun outOfStock(id: String) = "product_tile_out_$id"
}
