/*
 * Draws a pill-shaped page indicator for an image carousel: a row of dots, with the current page's
 * dot stretched wider, above a "current / total" text label. The caller owns the page state and
 * passes currentPage and pageCount on each recomposition. The only state kept here is each dot's
 * width animation. The onDark flag picks fixed white-on-black colors or theme colors meant for
 * light backgrounds.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Image carousel indicator: dot row plus "1 / N" label. */
@Composable
fun ProductImagePagerIndicator(
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
    onDark: Boolean = true,
) {
    // With zero or one page there is nothing to switch between, so nothing is composed at all.
    if (pageCount <= 1) return
    // Clamps the page so an out-of-range index still highlights a real dot; for example,
    // currentPage 7 with pageCount 5 becomes 4 and reads "5 / 5".
    val safePage = currentPage.coerceIn(0, pageCount - 1)
    val active = if (onDark) Color.White else MaterialTheme.colorScheme.primary
    val inactive = if (onDark) {
        Color.White.copy(alpha = 0.38f)
    } else {
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.32f)
    }
    val labelColor = if (onDark) Color.White else MaterialTheme.colorScheme.onSurface
    val scrim = if (onDark) {
        Color.Black.copy(alpha = 0.48f)
    } else {
        MaterialTheme.colorScheme.surface.copy(alpha = 0.88f)
    }
    // Converts the zero-based page to one-based for display, so page 0 of 3 shows "1 / 3".
    val label = "${safePage + 1} / $pageCount"
    // The accessibility description uses the same one-based number, and clip comes before
    // background so the scrim fills only the rounded shape.
    Column(
        modifier = modifier
            .semantics { contentDescription = "${safePage + 1}-rasm, jami $pageCount" }
            .clip(RoundedCornerShape(16.dp))
            .background(scrim)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            repeat(pageCount) { index ->
                val selected = index == safePage
                // Each dot animates its own width, so on a page change the old dot shrinks from
                // 16dp to 6dp while the new one grows, instead of jumping.
                val width by animateDpAsState(
                    targetValue = if (selected) 16.dp else 6.dp,
                    label = "pagerDot",
                )
                // A fixed 6dp height with CircleShape gives a circle at 6dp width and a pill at
                // 16dp.
                Box(
                    modifier = Modifier
                        .width(width)
                        .height(6.dp)
                        .clip(CircleShape)
                        .background(if (selected) active else inactive),
                )
            }
        }
        Text(
            text = label,
            color = labelColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
