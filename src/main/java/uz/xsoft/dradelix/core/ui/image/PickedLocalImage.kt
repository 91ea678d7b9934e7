/*
 * Raw bytes of a locally picked image, with its file name and MIME type.
 */
package uz.xsoft.dradelix.core.ui.image

data class PickedLocalImage(
    val bytes: ByteArray,
    val fileName: String,
    val mimeType: String,
)
