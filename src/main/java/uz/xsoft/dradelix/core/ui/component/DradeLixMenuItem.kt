/*
 * Pairs a menu entry's display text with the callback it runs.
 */
package uz.xsoft.dradelix.core.ui.component

data class DradeLixMenuItem(
    val label: String,
    val onClick: () -> Unit,
)
