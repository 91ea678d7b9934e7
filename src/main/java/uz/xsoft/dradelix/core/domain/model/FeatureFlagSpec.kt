package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/** Metadata describing a single feature flag. */
@Serializable
data class FeatureFlagSpec(
    val key: String,
    val title: String,
    val description: String,
    val defaultEnabled: Boolean,
)
