/*
 * Draws a short, single-line label as a small rounded chip. It first picks a background and text
 * color pair from the optional tone, then renders that pair through one styled Text.
 */
package uz.xsoft.dradelix.core.ui.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uz.xsoft.dradelix.core.ui.DradeLixTone
import uz.xsoft.dradelix.core.ui.dradeLixToneColors

@Composable
fun DradeLixToneChip(
    text: String,
    tone: DradeLixTone?,
    modifier: Modifier = Modifier
) {
    // Without a tone the chip falls back to the neutral surface-variant colors.
    val (container, content) = when (tone) {
        null -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
        else -> dradeLixToneColors(tone).let { (it.container to it.content) }
    }
    // Clip comes before background so the fill is cut to the 8dp corners. Padding comes last so it
    // sits inside the colored area.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(container)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = content,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1
    )
}
