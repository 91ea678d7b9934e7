/*
 * Form shortcut actions that DradeLixFormKeys.actionFor produces from key presses.
 */
package uz.xsoft.dradelix.core.ui.adaptive

enum class DradeLixFormKeyAction {
    CONFIRM,
    BACK,
    F2,
    F3,
    F4,
}
