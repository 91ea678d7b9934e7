/*
 * Turns a similarity fraction into a whole-number percentage chip on a slightly translucent
 * primary background, or emits nothing when no value is given.
 */
package uz.xsoft.dradelix.core.ui.product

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
import kotlin.math.roundToInt

/**
 * Mahsulotning o'xshashlik foizini ko'rsatadigan kichik chip.
 * [similarity] null bo'lsa hech narsa chizmaydi.
 */
@Composable
fun VisualMatchBadge(
    similarity: Double?,
    modifier: Modifier = Modifier,
) {
    if (similarity == null) return
    // The value is read as a fraction, so 0.874 becomes 87.4 and rounds to 87. Out-of-range inputs
    // such as 1.2 or -0.1 clamp to 100 or 0.
    val pct = (similarity * 100.0).roundToInt().coerceIn(0, 100)
    // With the clamp above, the text is at most four characters, as in "100%". maxLines = 1 keeps
    // it on a single line.
    Text(
        text = "$pct%",
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.92f))
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}
