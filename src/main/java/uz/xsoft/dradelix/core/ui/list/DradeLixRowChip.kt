package uz.xsoft.dradelix.core.ui.list

/** A chip with text and a tone. */
data class DradeLixRowChip(
    val text: String,
    val tone: DradeLixRowTone = DradeLixRowTone.PRIMARY,
)
