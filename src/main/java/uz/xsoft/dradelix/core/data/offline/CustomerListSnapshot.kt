/*
 * Serializable record of one shop's customer list plus savedAtMs. The list and the time default to
 * empty and 0.
 */
package uz.xsoft.dradelix.core.data.offline

import kotlinx.serialization.Serializable
import uz.xsoft.dradelix.core.domain.model.Customer

@Serializable
internal data class CustomerListSnapshot(
    val shopId: String,
    val customers: List<Customer> = emptyList(),
    val savedAtMs: Long = 0L,
)
