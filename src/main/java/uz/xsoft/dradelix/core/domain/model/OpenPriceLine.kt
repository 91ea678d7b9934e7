/*
 * Ids built by newProductId always pass isOpenPrice, because both read the same prefix constant.
 */
package uz.xsoft.dradelix.core.domain.model

import uz.xsoft.dradelix.core.util.generateId

/**
 * The cashier keypad's open-price line. Its product ids carry a fixed prefix so they
 * can be told apart from catalog products.
 */
object OpenPriceLine {
    /**
     * Changing this prefix makes ids saved under the old one fail isOpenPrice.
     */
    const val ID_PREFIX = "open-price:"

    /** True when [productId] carries the open-price prefix. */
    fun isOpenPrice(productId: String): Boolean = productId.startsWith(ID_PREFIX)

    /** A fresh `"open-price:<generated id>"` product id for a just-typed keypad line. */
    fun newProductId(): String = ID_PREFIX + generateId()

}
