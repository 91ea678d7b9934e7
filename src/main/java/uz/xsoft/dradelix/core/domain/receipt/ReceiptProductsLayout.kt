/*
 * Serializable two-value choice, LIST or TABLE, for how products are laid out.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlinx.serialization.Serializable

@Serializable
enum class ReceiptProductsLayout { LIST, TABLE }
