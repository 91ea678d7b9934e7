/*
 * Serializable record pairing a line's source index with a hidden flag and sort order, which
 * default to visible and zero.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptLineOverride(
    val sourceIndex: Int,
    val hidden: Boolean = false,
    val sortOrder: Int = 0,
)
