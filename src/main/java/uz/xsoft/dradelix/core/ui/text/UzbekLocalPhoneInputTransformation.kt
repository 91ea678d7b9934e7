/*
 * Keeps only the digits of any input and cuts them to nine, rewriting the buffer only when that
 * changes it. For example, "90-123 45 67 8" becomes "901234567".
 */
package uz.xsoft.dradelix.core.ui.text

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

/** Faqat 9 ta mahalliy raqam. */
internal object UzbekLocalPhoneInputTransformation : InputTransformation {
    override fun TextFieldBuffer.transformInput() {
        val digits = asCharSequence()
            .filter { it.isDigit() }
            .take(9)
            .toString()
        if (digits != toString()) {
            replace(0, length, digits)
        }
    }
}
