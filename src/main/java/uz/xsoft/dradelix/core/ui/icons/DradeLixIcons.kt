/*
 * The app's named icons, each mapped to a Material icon.
 */
package uz.xsoft.dradelix.core.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each icon is a getter, so every access reads Icons.Outlined again and the object keeps no
 * fields.
 */
object DradeLixIcons {
    val box: ImageVector get() = Icons.Outlined.Inventory2
    /**
     * Screens use these names, so changing the Material icon behind a name here changes it
     * everywhere that name is used.
     */
    val alert: ImageVector get() = Icons.Outlined.WarningAmber
    val check: ImageVector get() = Icons.Outlined.CheckCircle
    val image: ImageVector get() = Icons.Outlined.Image
    val refresh: ImageVector get() = Icons.Outlined.Refresh
}
