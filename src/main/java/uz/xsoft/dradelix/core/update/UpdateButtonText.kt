/*
 * Holds the title and subtitle text for an update button as a plain value.
 */
package uz.xsoft.dradelix.core.update

data class UpdateButtonText(
    val title: String,
    val subtitle: String,
)
