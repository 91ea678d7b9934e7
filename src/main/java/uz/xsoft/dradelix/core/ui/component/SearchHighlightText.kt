/*
 * Renders text with every case-insensitive occurrence of the trimmed query highlighted by a
 * background, color and weight span. A blank query falls back to plain Text; otherwise the string
 * is scanned left to right, appending unmatched runs plain and matched runs styled, then resuming
 * after each match so occurrences never overlap.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun SearchHighlightText(
    text: String,
    query: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight? = FontWeight.SemiBold,
    color: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.onSurface,
    highlightBackground: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.primaryContainer,
    highlightColor: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.onPrimaryContainer,
) {
    val q = query.trim()
    if (q.isEmpty()) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
        return
    }
    val annotated = buildAnnotatedString {
        // Matches are found on lowercased copies, while the appended pieces are cut from text at
        // the same indices, so the displayed casing is kept.
        val lower = text.lowercase()
        val needle = q.lowercase()
        var index = 0
        while (index < text.length) {
            val match = lower.indexOf(needle, startIndex = index)
            if (match < 0) {
                // No further match: the rest goes in unstyled and the scan stops.
                append(text.substring(index))
                break
            }
            if (match > index) append(text.substring(index, match))
            withStyle(
                SpanStyle(
                    color = highlightColor,
                    fontWeight = fontWeight,
                    background = highlightBackground,
                ),
            ) {
                append(text.substring(match, match + q.length))
            }
            // E.g. text "Banana", query "an": matches at 1 and 3, giving B, [an], [an], a.
            index = match + q.length
        }
    }
    Text(
        text = annotated,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
    )
}
