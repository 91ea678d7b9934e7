/*
 * Gives receipt layout a fixed, serializable set of three alignment values.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
/** Chek kontent bloklarining gorizontal tekislanishi. */
enum class ReceiptContentAlign { LEFT, CENTER, RIGHT }
