/*
 * The walkie-talkie screen: the session's status, the peers and the error text, an on/off switch
 * with its pending flag, and a push-to-talk button. The session starts on enter and stops when
 * the screen leaves; push-to-talk is released on leave too.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import org.koin.compose.koinInject
import uz.xsoft.dradelix.core.navigation.AppNavigator
import uz.xsoft.dradelix.core.ui.design.DradeLixTopAppBar

class WalkieTalkieScreen(
    private val shopId: String,
    private val userId: String,
    private val displayName: String,
) : Screen {
    @Composable
    override fun Content() {
        // Content builds a session from the screen's three constructor values and hands it to the
        // content function, which does all the work.
        WalkieTalkieScreenContent(WalkieTalkieSession(shopId, userId, displayName))
    }
}

@Composable
internal fun WalkieTalkieScreenContent(session: WalkieTalkieSession) {
    val navigator = koinInject<AppNavigator>()
    val scope = rememberCoroutineScope()
    val state = WalkieTalkiePlatform.state.collectAsState()
    val pendingOn = remember { mutableStateOf(false) }
    val ui = state.value
    // The switch shows on while the platform reports enabled or while a turn-on is still pending,
    // so it keeps showing on until a grant or denial settles pendingOn.
    val switchOn = ui.enabled || pendingOn.value
    // Re-runs each time ui.enabled changes, handing the new value and the pending flag to
    // clearPendingOnWhenEnabled.
    LaunchedEffect(ui.enabled) { clearPendingOnWhenEnabled(ui.enabled, pendingOn) }
    // The screen is only for an allowed feature; otherwise it leaves at once.
    LaunchedEffect(Unit) { if (!WalkieTalkieFeature.canOperate()) leaveWalkieTalkie(navigator) }
    // Keyed on the session: start runs when this content enters composition, and stop runs when it
    // leaves or before a restart caused by a different session key.
    DisposableEffect(session) {
        WalkieTalkieFeature.start(session)
        onDispose { WalkieTalkieFeature.stop() }
    }
    // A second effect with a constant key, so it is set up once; its disposer is whatever
    // WalkieTalkieScreenContentOnDispose() returns.
    DisposableEffect(Unit) { WalkieTalkieScreenContentOnDispose() }
    // The permission handler watches pendingOn. A grant starts the feature again with the same
    // session. A denial clears pendingOn, so switchOn falls back to ui.enabled alone.
    WalkieTalkiePermissionHandler(wantEnabled = pendingOn.value) { granted ->
        if (granted) WalkieTalkieFeature.start(session) else pendingOn.value = false
    }
    Scaffold(
        topBar = {
            DradeLixTopAppBar(
                title = { Text("Ratsiya") },
                navigationIcon = {
                    WalkieTalkieBackButton(navigator, scope) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Orqaga")
                    }
                },
                actions = { WalkieTalkieSwitchActions(pendingOn, state, session, switchOn) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each recomposition re-reads the latest state. The body shows the status label, then
            // the error text only when errorMessage is non-null, then one line per peer name.
            Text(ui.statusLabel, style = MaterialTheme.typography.titleMedium)
            ui.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            ui.peers.forEach { Text(it.displayName) }
            // The button follows ui.enabled, not switchOn, so it stays muted while a turn-on is
            // only pending.
            PttButton(enabled = ui.enabled)
        }
    }
}

@Composable
private fun PttButton(enabled: Boolean) {
    // pressed belongs to this button alone; keyPttWhileHeld receives it, with the current enabled
    // flag, inside each gesture.
    val pressed = remember { mutableStateOf(false) }
    Box(
        Modifier
            .size(160.dp)
            .clip(CircleShape)
            .background(if (!enabled) RadioMuted else if (pressed.value) RadioGreen else Color(0xFF2E7D32))
            .pointerInput(enabled) { awaitEachGesture { keyPttWhileHeld(enabled, pressed) } },
        contentAlignment = Alignment.Center,
    ) {
        // The label switches with pressed, so it changes the moment the button is held or let go.
        Text(if (pressed.value) "Gapiring" else "Bosib turing", color = Color.White)
    }
}
