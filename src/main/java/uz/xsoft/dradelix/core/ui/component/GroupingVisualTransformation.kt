/*
 * Shows a digit string grouped by formatAmountDigits while the field keeps the raw digits, and
 * maps cursor offsets between them. Raw to display adds one for each group boundary before the
 * offset, worked out from groupSize; display to raw counts the digits before the offset.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class GroupingVisualTransformation(
    private val separator: Char = ' ',
    private val groupSize: Int = 3,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        if (raw.isEmpty()) return TransformedText(text, OffsetMapping.Identity)
        val formatted = formatAmountDigits(raw)

        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset <= 0) return 0
                val clamped = offset.coerceIn(0, raw.length)
                var sep = 0
                // A separator follows digit number digitsBefore when the digits after it fill
                // whole groups; the offset itself is excluded, so the cursor stays before a
                // trailing separator. E.g. raw "1234567", offset 4: only 1 qualifies, giving 5.
                for (digitsBefore in 1 until clamped) {
                    if ((raw.length - digitsBefore) % groupSize == 0) sep++
                }
                return (clamped + sep).coerceAtMost(formatted.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                if (offset <= 0) return 0
                val clamped = offset.coerceIn(0, formatted.length)
                return formatted.take(clamped).count { it.isDigit() }.coerceAtMost(raw.length)
            }
        }
        return TransformedText(AnnotatedString(formatted), mapping)
    }
}
