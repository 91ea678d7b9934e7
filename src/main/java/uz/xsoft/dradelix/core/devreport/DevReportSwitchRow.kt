/*
 * Provides two controls that show or hide the developer report button, both driven by
 * DevReportController. Each reads the optionEnabled and buttonEnabled flows and writes back
 * through setButtonEnabled. Each renders nothing while optionEnabled is false. The row variant
 * offers a labelled Switch, and the icon variant flips the same state with one tap. Both carry the
 * test tag "dev_report_switch".
 */
package uz.xsoft.dradelix.core.devreport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uz.xsoft.dradelix.core.ui.cyrillic.uiDisplay
import uz.xsoft.dradelix.core.ui.design.dradeLixCardShape
import uz.xsoft.dradelix.core.ui.icons.DradeLixIcons

/**
 * Dasturchiga Report — kichik switch qatori.
 *
 * - Agar DevReport opsiyasi yoqilmagan bo'lsa, hech narsa render qilmaydi.
 * - Switch report tugmasining ko'rinishini boshqaradi.
 */
@Composable
fun DevReportSwitchRow(modifier: Modifier = Modifier) {
    val optionEnabled by DevReportController.optionEnabled.collectAsState()
    val buttonEnabled by DevReportController.buttonEnabled.collectAsState()
    // Returning early emits no UI. Because optionEnabled is collected as state, a later true value
    // recomposes this function and the row appears.
    if (!optionEnabled) return

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = dradeLixCardShape(),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight(1f) gives the text column the leftover width, so the Switch stays pinned at
            // the row's end.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = "Dasturchiga report".uiDisplay(),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The subtitle follows buttonEnabled, describing the per-screen button when it is
                // on and saying it is hidden when it is off.
                Text(
                    text = if (buttonEnabled) {
                        "Har oynada kichik tugma: rasm + xabar".uiDisplay()
                    } else {
                        "Tugma yashirilgan".uiDisplay()
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
            // The new checked value goes straight to setButtonEnabled. The Switch only moves once
            // the controller's buttonEnabled flow emits the change and this recomposes.
            Switch(
                checked = buttonEnabled,
                onCheckedChange = DevReportController::setButtonEnabled,
                modifier = Modifier.testTag("dev_report_switch"),
            )
        }
    }
}

/**
 * [DevReportSwitchRow] bilan bir xil "ko'rinish" holatini ikonka tugmasida
 * boshqaruvchi toggle. Ikonka contentDescription orqali
 * "Report tugmasini yashirish/ko'rsatish" labelini beradi.
 */
@Composable
fun DevReportToggleIcon(modifier: Modifier = Modifier) {
    val optionEnabled by DevReportController.optionEnabled.collectAsState()
    val buttonEnabled by DevReportController.buttonEnabled.collectAsState()
    // This uses the same gate as the row: no icon at all while the option is off.
    if (!optionEnabled) return

    // A tap negates the currently collected value, so true calls setButtonEnabled(false) and false
    // calls setButtonEnabled(true).
    IconButton(
        onClick = { DevReportController.setButtonEnabled(!buttonEnabled) },
        modifier = modifier.testTag("dev_report_switch"),
    ) {
        Icon(
            imageVector = DradeLixIcons.alert,
            contentDescription = if (buttonEnabled) {
                "Report tugmasini yashirish".uiDisplay()
            } else {
                "Report tugmasini ko‘rsatish".uiDisplay()
            },
            tint = if (buttonEnabled) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
            },
        )
    }
}
