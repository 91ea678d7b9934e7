/*
 * Recognises the layout failure raised when a bring-into-view request runs before parents are
 * placed, by walking the throwable's chain of causes.
 */
package uz.xsoft.dradelix.core.ui.focus

object ComposeLayoutCrash {

    const val BRING_INTO_VIEW_BEFORE_PLACE =
        "Expected BringIntoViewRequester to not be used before parents are placed."

    fun isBringIntoViewBeforePlace(throwable: Throwable): Boolean {
        var current: Throwable? = throwable
        while (current != null) {
            val message = current.message.orEmpty()
            // Only an IllegalStateException counts, and it matches on two message fragments rather
            // than the full constant text.
            if (
                current is IllegalStateException &&
                message.contains("BringIntoViewRequester") &&
                message.contains("before parents are placed")
            ) {
                return true
            }
            current = current.cause
        }
        return false
    }
}
