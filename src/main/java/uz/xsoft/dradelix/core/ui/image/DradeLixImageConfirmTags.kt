/*
 * Holds one shared string constant, QUALITY, for image confirmation.
 */
package uz.xsoft.dradelix.core.ui.image

object DradeLixImageConfirmTags {
    const val QUALITY: String = "image_confirm_quality"
}
