/*
 * Builds list row tags by adding a fixed prefix to the given key or chip text.
 */
package uz.xsoft.dradelix.core.ui.list

/** Tag ids for list row elements. */
object DradeLixListRowTags {
    fun row(key: String): String = "list_row_$key"
    fun chip(text: String): String = "list_row_chip_$text"
    fun right(key: String): String = "list_row_right_$key"
}
