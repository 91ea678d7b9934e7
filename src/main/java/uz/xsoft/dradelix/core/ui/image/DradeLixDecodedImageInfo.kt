/*
 * Holds a decoded image's pixel width and height and its size in bytes.
 */
package uz.xsoft.dradelix.core.ui.image

data class DradeLixDecodedImageInfo(
    val width: Int,
    val height: Int,
    val sizeBytes: Int,
)
