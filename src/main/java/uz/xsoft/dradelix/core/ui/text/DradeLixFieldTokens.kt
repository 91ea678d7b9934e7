/*
 * Shared tag, height and alpha values used by the DradeLix field composables.
 */
package uz.xsoft.dradelix.core.ui.text

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DradeLixFieldTokens {
    const val CONTAINER_TAG = "dradelix_field_container"
    val MinHeight: Dp = 48.dp
    const val DisabledTextAlpha = 0.5f
}
