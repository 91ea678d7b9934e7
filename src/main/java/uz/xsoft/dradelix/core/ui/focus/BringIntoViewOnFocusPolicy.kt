/*
 * Keeps bring-into-view requests on focus switched off, so shouldRequest returns false whatever
 * its three flags are.
 */
package uz.xsoft.dradelix.core.ui.focus

/**
 * Focus hodisasida `BringIntoViewRequester` so'rovlari o'chirilgan.
 */
object BringIntoViewOnFocusPolicy {

    const val ENABLED: Boolean = false

    fun shouldRequest(active: Boolean, placed: Boolean, focused: Boolean): Boolean = false
}
