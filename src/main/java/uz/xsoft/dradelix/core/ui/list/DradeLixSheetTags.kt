/*
 * Supplies the sheet's test tags: two fixed ones, plus row and header-action tags made by
 * appending a label.
 */
package uz.xsoft.dradelix.core.ui.list

/** Instrumented-test hook tags for [DradeLixSheet]. */
object DradeLixSheetTags {
    const val ROOT = "dradelix_sheet"
    const val FOOTER = "dradelix_cart_footer"

    fun row(label: String) = "dradelix_sheet_row_$label"
    fun headerAction(label: String) = "dradelix_header_action_$label"
}
