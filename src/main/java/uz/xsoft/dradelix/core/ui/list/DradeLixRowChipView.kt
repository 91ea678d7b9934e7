/*
 * Draws a row chip as a tone chip: each row tone picks the matching DradeLixTone, MUTED the
 * neutral colors.
 */
package uz.xsoft.dradelix.core.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uz.xsoft.dradelix.core.ui.DradeLixTone
import uz.xsoft.dradelix.core.ui.design.DradeLixToneChip

@Composable
fun DradeLixRowChipView(
    chip: DradeLixRowChip,
    modifier: Modifier = Modifier,
) {
    val tone = when (chip.tone) {
        DradeLixRowTone.PRIMARY, DradeLixRowTone.INFO -> DradeLixTone.INFO
        DradeLixRowTone.SUCCESS -> DradeLixTone.SUCCESS
        DradeLixRowTone.WARN -> DradeLixTone.WARNING
        DradeLixRowTone.DANGER -> DradeLixTone.DANGER
        DradeLixRowTone.MUTED -> null
    }
    DradeLixToneChip(text = chip.text, tone = tone, modifier = modifier)
}
