/*
 * Gives receipt text a fixed, serializable set of three size steps.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
/** Chek matnining shrift o'lchami. */
enum class ReceiptFontSize { SMALL, MEDIUM, LARGE }
