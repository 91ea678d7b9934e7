/*
 * Shows a full-width button that sends a screen's error message as a report, with a status line
 * below it. A click builds a payload in a coroutine, sends it, and stores the outcome; the
 * remembered sending and status states drive the label, the enabled flag and the status text.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import uz.xsoft.dradelix.core.debug.AppDebugEvents
import uz.xsoft.dradelix.core.debug.DradelixClientReportSender

/** Ekran xatosini serverga yuboruvchi tugma va yuborish holati matni. */
@Composable
fun DradelixScreenErrorReportButton(
    appId: String,
    screenName: String,
    errorMessage: String,
    modifier: Modifier = Modifier,
    platform: String? = "android",
) {
    val scope = rememberCoroutineScope()
    var status by remember { mutableStateOf<String?>(null) }
    var sending by remember { mutableStateOf(false) }
    fun onClick() {
        // Stops a second send while one is still running, even if a click arrives before the
        // button shows as disabled.
        if (sending) return
        sending = true
        status = null
        // The debug event keeps only the first 120 characters of the message.
        AppDebugEvents.emit("REPORT", "$screenName: ${errorMessage.take(120)}")
        scope.launch {
            val payload =
                DradelixClientReportSender.buildPayload(
                    appId,
                    screenName,
                    errorMessage,
                    platform ?: "unknown",
                )
            DradelixClientReportSender.send(payload)
                .onSuccess { status = "Xatolik yuborildi — tahlil qilinadi" }
                .onFailure { status = "Yuborib bo'lmadi: ${it.message ?: "?"}" }
            // Runs after either result, so the button turns back on.
            sending = false
        }
    }

    TextButton(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth(),
        enabled = !sending && errorMessage.isNotBlank(),
    ) {
        Text(if (sending) "Yuborilmoqda…" else "Xatolikni serverga yuborish")
    }
    // Appears only after a send ends, and is cleared on the next click.
    status?.let {
        Text(
            text = it,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}
