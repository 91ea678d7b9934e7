/*
 * Draws a small fixed-text label chip in the theme's secondary-container colours, clipped to the
 * shared chip shape.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uz.xsoft.dradelix.core.ui.design.dradeLixChipShape

/**
 * «Paket» yozuvli kichik chip (secondaryContainer rangida).
 */
@Composable
fun DradeLixPackProductBadge(modifier: Modifier = Modifier) {
    // Clip comes before background so the fill follows the chip outline, and padding comes after
    // so it insets the text inside the filled area rather than adding space outside it.
    Text(
        text = "Paket",
        modifier = modifier
            .clip(dradeLixChipShape())
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 12.sp,
    )
}
