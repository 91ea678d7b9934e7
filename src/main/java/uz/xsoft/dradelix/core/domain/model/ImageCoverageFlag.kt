package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * One image coverage gap: the affected [imageId], the [kind] of gap and a display [label].
 * Every field is optional when decoding.
 */
@Serializable
data class ImageCoverageFlag(val imageId: Long = 0, val kind: String = "", val label: String = "")
