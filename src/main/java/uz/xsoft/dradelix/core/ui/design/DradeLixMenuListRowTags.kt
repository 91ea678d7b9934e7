/*
 * Builds the test-tag strings used to locate menu list row parts.
 */
package uz.xsoft.dradelix.core.ui.design

object DradeLixMenuListRowTags {
    /** Test tag for the trailing slot of a menu list row with the given title. */
    fun trailing(title: String): String = "menu_row_trailing_$title"
}
