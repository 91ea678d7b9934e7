package uz.xsoft.dradelix.core.ui.text

/** UI holatlari; ustuvorlik: error → disabled → focused → hovered → idle. */
enum class DradeLixFieldVisualState { IDLE, HOVERED, FOCUSED, ERROR, DISABLED }
