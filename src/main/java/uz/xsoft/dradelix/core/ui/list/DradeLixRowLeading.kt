/*
 * Models the three kinds of leading visual a list row can show; Thumb's content may be null, and
 * IconBox defaults its tone to PRIMARY.
 */
package uz.xsoft.dradelix.core.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Row's leading visual. `Thumb` is an arbitrary content composable.
 */
sealed interface DradeLixRowLeading {
    data class Thumb(val content: @Composable (() -> Unit)? = null) : DradeLixRowLeading
    data class Avatar(val initials: String) : DradeLixRowLeading
    data class IconBox(val icon: ImageVector, val tone: DradeLixRowTone = DradeLixRowTone.PRIMARY) : DradeLixRowLeading
}
