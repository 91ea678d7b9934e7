package uz.xsoft.dradelix.core.ui.list

/**
 * A key/value entry with an optional [tone] and a [total] flag.
 */
data class DradeLixKv(
    val key: String,
    val value: String,
    val tone: DradeLixRowTone? = null,
    val total: Boolean = false,
)
