package uz.xsoft.dradelix.core.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** [container]/[content] rang juftligi. */
@Immutable
data class DradeLixToneColors(
    val container: Color,
    val content: Color,
)
