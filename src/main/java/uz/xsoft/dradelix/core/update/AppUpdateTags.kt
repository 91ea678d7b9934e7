/*
 * Holds constant tag strings naming the update button, the mandatory prompt, the check row and
 * their action elements.
 */
package uz.xsoft.dradelix.core.update

object AppUpdateTags {
    const val BUTTON = "app_update_button"
    const val MANDATORY = "app_update_mandatory"
    const val MANDATORY_ACTION = "app_update_mandatory_action"
    const val CHECK_ROW = "app_update_check_row"
    const val CHECK_ROW_ACTION = "app_update_check_row_action"
}
