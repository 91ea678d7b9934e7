/*
 * Holds the default pin cap and builds the limit-reached message text with a given maximum
 * interpolated.
 */
package uz.xsoft.dradelix.core.domain.product

object ProductPins {
    const val DEFAULT_MAX = 5

    fun limitMessage(max: Int): String =
        "Pin limiti: $max ta. Yangi pin uchun bittasini oling."
}
