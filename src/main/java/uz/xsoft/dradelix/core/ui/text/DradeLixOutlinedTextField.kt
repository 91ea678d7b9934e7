/*
 * Material outlined text field over a TextFieldState; a required field marks its label with "*".
 */
package uz.xsoft.dradelix.core.ui.text

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DradeLixOutlinedTextField(
    state: TextFieldState,
    label: String,
    modifier: Modifier = Modifier,
    required: Boolean = false,
    readOnly: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // Marking a field required only changes the label text, so a label "Narx" is shown as "Narx
    // *"; nothing here checks the input. readOnly and trailingIcon are handed to OutlinedTextField
    // unchanged.
    OutlinedTextField(
        state = state,
        modifier = modifier,
        readOnly = readOnly,
        label = { Text(if (required) "$label *" else label) },
        trailingIcon = trailingIcon,
    )
}
