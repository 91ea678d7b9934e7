/*
 * Shows a local phone number grouped 2-3-2-2 while the stored text stays unchanged.
 */
package uz.xsoft.dradelix.core.ui.text

import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.insert

object UzbekLocalPhoneOutputTransformation : OutputTransformation {
    override fun TextFieldBuffer.transformOutput() {
        // Inserting right to left keeps lower positions valid; "901234567" shows as "90 123 45
        // 67".
        if (length > 7) insert(7, " ")
        if (length > 5) insert(5, " ")
        if (length > 2) insert(2, " ")
    }
}
