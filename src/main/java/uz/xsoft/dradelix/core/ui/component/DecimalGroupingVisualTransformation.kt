/*
 * Shows a decimal field value through formatDecimalInputDisplay while the field keeps the raw
 * string, and maps cursor positions between the two. Both directions walk the formatted text,
 * counting each digit or dot as one raw character and treating every other character as
 * display-only.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Displays a decimal input with grouped digits while keeping the raw decimal string. */
class DecimalGroupingVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        if (raw.isEmpty()) return TransformedText(text, OffsetMapping.Identity)

        val formatted = formatDecimalInputDisplay(raw)
        val mapping =
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val o = offset.coerceIn(0, raw.length)
                    var transformed = 0
                    var original = 0
                    // Walks until o raw characters have been passed, so transformed ends just
                    // after the o-th digit or dot.
                    for (i in formatted.indices) {
                        if (original >= o) break
                        if (formatted[i].isDigit() || formatted[i] == '.') {
                            original++
                        }
                        transformed++
                    }
                    // Skips display-only characters after that point so the cursor lands before
                    // the next digit; e.g. if raw "1234" shows as "1 234", offset 1 becomes 2, not
                    // 1.
                    while (transformed < formatted.length &&
                        !formatted[transformed].isDigit() &&
                        formatted[transformed] != '.'
                    ) {
                        transformed++
                    }
                    return transformed.coerceAtMost(formatted.length)
                }

                override fun transformedToOriginal(offset: Int): Int {
                    val t = offset.coerceIn(0, formatted.length)
                    var original = 0
                    // Counts the digits and dots left of t; e.g. offset 2 in "1 234" gives 1.
                    for (i in 0 until t) {
                        if (formatted[i].isDigit() || formatted[i] == '.') {
                            original++
                        }
                    }
                    return original.coerceAtMost(raw.length)
                }
            }

        return TransformedText(AnnotatedString(formatted), mapping)
    }
}
