package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/** A single image-coverage check: its id, whether it passed, and its label. */
@Serializable
data class ImageCoverageCheck(
    val id: String = "",
    val ok: Boolean = false,
    val label: String = "",
)
