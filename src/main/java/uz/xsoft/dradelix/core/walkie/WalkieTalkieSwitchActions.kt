/*
 * Shows an ON/OFF label and a switch, both driven only by switchOn. Turning the switch off clears
 * pendingOn and stops the feature at once. Turning it on does nothing without a session. With a
 * session, it starts the feature directly when the state reports unsupported; otherwise it only
 * sets pendingOn, which clearPendingOnWhenEnabled clears once enabled becomes true.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Top bar actions: ON/OFF label and the switch that turns the walkie-talkie on or off.
 */
@Composable
internal fun RowScope.WalkieTalkieSwitchActions(
	pendingOn: MutableState<Boolean>,
	state: State<WalkieUiState>,
	session: WalkieTalkieSession?,
	switchOn: Boolean,
) {
	Text(
		text = if (switchOn) "ON" else "OFF",
		color = if (switchOn) RadioGreen else RadioMuted,
		fontWeight = FontWeight.Bold,
		fontFamily = FontFamily.Monospace,
		modifier = Modifier.padding(end = 6.dp),
	)
	// state is a State holder, so reading state.value inside the lambda sees the supported flag at
	// click time.
	val onCheckedChange = remember(session, state) {
		{ checked: Boolean ->
			if (checked) {
				if (session != null) {
					// When supported, switching on is left pending for the screen to complete
					if (!state.value.supported) {
						WalkieTalkieFeature.start(session)
					} else {
						pendingOn.value = true
					}
				}
			} else {
				// Cleared on every switch-off, whether or not a start was pending.
				pendingOn.value = false
				WalkieTalkieFeature.stop()
			}
		}
	}
	// The switch shows only switchOn; a click changes nothing on screen until the caller passes a
	// new switchOn.
	Switch(
		checked = switchOn,
		onCheckedChange = onCheckedChange,
		colors = SwitchDefaults.colors(
			checkedThumbColor = RadioGreen,
			checkedTrackColor = Color(0xFF2E7D32),
			uncheckedThumbColor = RadioMuted,
			uncheckedTrackColor = Color(0xFF424242),
		),
	)
}
