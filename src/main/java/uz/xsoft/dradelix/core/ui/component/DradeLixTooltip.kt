/*
 * Shows a plain Material tooltip with the given text when the pointer rests on the content.
 */
package uz.xsoft.dradelix.core.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Opt-in is needed because TooltipBox and rememberTooltipState are experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DradeLixTooltip(
    text: String,
    content: @Composable () -> Unit,
) {
    // The plain tooltip carries DRADELIX_TOOLTIP_TAG, so UI tests can find its text by that tag;
    // the remembered state keeps the tooltip tied to this call site.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { PlainTooltip(Modifier.testTag(DRADELIX_TOOLTIP_TAG)) { Text(text) } },
        state = rememberTooltipState(),
        content = content,
    )
}
