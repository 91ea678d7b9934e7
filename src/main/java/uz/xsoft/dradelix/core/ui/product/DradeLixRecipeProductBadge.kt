/*
 * Draws a small fixed-text label chip in the theme's tertiary-container colours, clipped to the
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
 * «Tarkib» yozuvli kichik chip (tertiaryContainer rangida).
 *
 * [DradeLixPackProductBadge] bilan bir xil shakl va o'lchamda.
 */
@Composable
fun DradeLixRecipeProductBadge(modifier: Modifier = Modifier) {
    // Text uses on-tertiary-container, the theme colour paired with the fill. The 12.sp line
    // height on the 10.sp font, plus 1.dp vertical padding, keeps the chip barely taller than its
    // text.
    Text(
        text = "Tarkib",
        modifier = modifier
            .clip(dradeLixChipShape())
            .background(MaterialTheme.colorScheme.tertiaryContainer)
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = MaterialTheme.colorScheme.onTertiaryContainer,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 12.sp,
    )
}
