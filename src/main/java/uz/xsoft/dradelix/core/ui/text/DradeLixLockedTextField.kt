/*
 * Shows a fixed value in a read-only outlined text field. When formatting is on, the value is
 * shown as a decimal, and the raw value is used if formatting returns empty.
 */
package uz.xsoft.dradelix.core.ui.text

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import uz.xsoft.dradelix.core.ui.component.formatDecimalInputDisplay

@Composable
fun DradeLixLockedTextField(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    required: Boolean = false,
    formatAsDecimal: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    val displayValue =
        if (formatAsDecimal) formatDecimalInputDisplay(value).ifEmpty { value } else value
    /** Compose [remember] klucini [String] moslaydi (TextFieldState klucini emas). */
    val state = remember(displayValue) { TextFieldState(displayValue) }
    // A changed displayValue already gives a fresh state through remember. This edit only runs if
    // the state text still differs, and it replaces the whole buffer.
    LaunchedEffect(displayValue) {
        if (state.text.toString() != displayValue) {
            state.edit { replace(0, length, displayValue) }
        }
    }
    DradeLixOutlinedTextField(
        state = state,
        label = label,
        modifier = modifier,
        required = required,
        readOnly = true,
        trailingIcon = trailingIcon,
    )
}
