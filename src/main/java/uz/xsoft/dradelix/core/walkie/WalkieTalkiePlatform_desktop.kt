/*
 * Reports a denied microphone whenever wantEnabled becomes true, because the walkie never runs
 * here.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun WalkieTalkiePermissionHandler(
    wantEnabled: Boolean,
    onMicResult: (Boolean) -> Unit,
) {
    LaunchedEffect(wantEnabled) {
        if (wantEnabled) onMicResult(false)
    }
}
