/*
 * Wraps the Material3 Text composable. The string goes through uiDisplay only while
 * CyrillicModeController reports the mode as active. Every other parameter is passed through
 * unchanged, so callers can swap it for Text one for one.
 */
package uz.xsoft.dradelix.core.ui.cyrillic

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Drop-in Text() replacement: UZ Latin strings shown as UZ Cyrillic when mode is active.
 */
@Suppress("LongParameterList", "ModifierMissing")
@Composable
fun DradeLixUiText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
) {
    // collectAsState subscribes this composable to the mode flow. Toggling the mode therefore
    // recomposes each DradeLixUiText on screen with the converted or original string.
    val active by CyrillicModeController.isActive.collectAsState()
    // When the mode is off, the caller's string is shown as given and uiDisplay is never called.
    val content = if (active) text.uiDisplay() else text
    Text(
        text = content,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        style = style,
    )
}
