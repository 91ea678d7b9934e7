package uz.xsoft.dradelix.core.ui.customer

import uz.xsoft.dradelix.core.ui.DradeLixTone

/** KPI tile for the customer detail content. */
data class DradeLixKpi(
    val label: String,
    val value: String,
    val tone: DradeLixTone? = null,
    val sub: String? = null,
    val subTone: DradeLixTone? = null,
)
