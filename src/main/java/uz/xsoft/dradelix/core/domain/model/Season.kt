/*
 * Serializable enum of four seasons; ordinals run WINTER through FALL.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class Season { WINTER, SPRING, SUMMER, FALL }
