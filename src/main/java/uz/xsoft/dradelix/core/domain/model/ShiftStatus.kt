/*
 * Two-value enum for a shift's state, serialized by constant name.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class ShiftStatus { OPEN, CLOSED }
