/*
 * Carries an image-coverage result as a serializable value; every field has a default, so decoding
 * input that lacks a field still succeeds.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Defaults describe an empty result: not sufficient, level NONE, zero counts, three recommended
 * images.
 */
@Serializable
data class ImageCoverage(
    val sufficient: Boolean = false,
    val level: String = "NONE",
    val imageCount: Int = 0,
    val embeddedCount: Int = 0,
    val recommendedMinImages: Int = 3,
    val title: String = "",
    val summary: String = "",
    val tips: List<String> = emptyList(),
    val checks: List<ImageCoverageCheck> = emptyList(),
    // Ids of images flagged as outliers.
    val outlierImageIds: List<Long> = emptyList(),
    // Per-image diagnostics.
    val imageFlags: List<ImageCoverageFlag> = emptyList()
)
