package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/** Per-customer debt summary broken down by tags. */
@Serializable
data class CustomerTagDebtSummary(
    val customerId: String = "",
    val totalDebt: Double = 0.0,
    val tags: List<CustomerTag> = emptyList(),
    /** Debt not attributed to any tag. */
    val untaggedDebt: Double = 0.0
)
