/*
 * Names the six color tones a row's icon box can take.
 */
package uz.xsoft.dradelix.core.ui.list

enum class DradeLixRowTone { PRIMARY, SUCCESS, WARN, DANGER, INFO, MUTED }
