package uz.xsoft.dradelix.core.ui.list

/** Semantic button kinds. */
enum class DradeLixButtonKind { PRIMARY, TONAL, OUTLINE, DANGER, GHOST, SUCCESS }
