/*
 * Holds one replaceable callback; open does nothing until register has been called.
 */
package uz.xsoft.dradelix.core.debug

object DradelixHttpInspector {
    private var launcher: (() -> Unit)? = null

    fun register(open: () -> Unit) {
        launcher = open
    }

    fun isAvailable() = launcher != null

    fun open() {
        launcher?.invoke()
    }
}
