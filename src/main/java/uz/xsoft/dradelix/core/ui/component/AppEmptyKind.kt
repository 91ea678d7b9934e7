/*
 * Lists the kinds of empty-state a screen can show and gives each a default icon, with ERROR and
 * WARN sharing the alert icon.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.ui.graphics.vector.ImageVector
import uz.xsoft.dradelix.core.ui.icons.DradeLixIcons

enum class AppEmptyKind {
    EMPTY,
    ERROR,
    SUCCESS,
    WARN;

    fun defaultIcon(): ImageVector =
        when (this) {
            EMPTY -> DradeLixIcons.box
            ERROR, WARN -> DradeLixIcons.alert
            SUCCESS -> DradeLixIcons.check
        }
}
