/*
 * Fixed tag strings for the pin mark, toggle and up and down controls.
 */
package uz.xsoft.dradelix.core.ui.product

object ProductPinTags {
    const val MARK = "product_pinned_mark"
    const val TOGGLE = "product_pin_toggle"
    const val UP = "product_pin_up"
    const val DOWN = "product_pin_down"
}
