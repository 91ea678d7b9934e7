/*
 * Shows the release notes of the running version: the bundled page when there is one, otherwise
 * the server's page loaded with the app's HTTP client, as plain lines. Closing marks the version
 * seen, then moves on to the next screen (after an update) or goes back (manual).
 */
package uz.xsoft.dradelix.core.releasenotes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import org.koin.compose.koinInject
import uz.xsoft.dradelix.core.network.dradelixUserFacingMessage
import uz.xsoft.dradelix.core.ui.design.DradeLixTopAppBar
import uz.xsoft.dradelix.core.ui.scroll.DradeLixVerticalScrollbar

/**
 * The mode decides what the close button does: AfterUpdate replaces this screen with mode.next,
 * Manual goes back.
 */
class DradeLixReleaseNotesScreen(
    private val app: DradeLixAppKind,
    private val mode: DradeLixReleaseNotesMode,
) : Screen {

    @Composable
    override fun Content() {
        // Koin singles registered at startup: the coordinator gives the version, the bundled page
        // and the page URL, and also records that the notes were seen.
        val coordinator = koinInject<ReleaseNotesCoordinator>()
        val http = koinInject<HttpClient>()
        // Throws when the screen is shown outside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Key of the produceState below: each retry raises it, which cancels and restarts the
        // load.
        var attempt by remember { mutableIntStateOf(0) }
        // null while loading; a failure keeps its throwable for the message.
        val notes by produceState<Result<List<String>>?>(null, attempt) {
            // Sets the state back to loading, so a retry shows the spinner again in place of the
            // old error.
            value = null
            // Any thrown error, including a non-2xx reply that expectSuccess turns into an
            // exception, becomes a failed Result that is shown with a retry button.
            value = runCatching {
                // The bundled page wins; the network is used only when bundledHtml returns null.
                val html = coordinator.bundledHtml(app)
                    ?: http.get(coordinator.pageUrl(app)) { expectSuccess = true }.bodyAsText()
                releaseNotesLines(html)
            }
        }
        // The close button marks the version seen before it navigates, so it is recorded in both
        // modes.
        Scaffold(
            topBar = {
                DradeLixTopAppBar(
                    title = { Text("${app.displayName} ${coordinator.currentVersion().name}") },
                    actions = {
                        TextButton(onClick = {
                            coordinator.markSeen(app)
                            when (mode) {
                                is DradeLixReleaseNotesMode.AfterUpdate -> navigator.replace(mode.next)
                                // With nothing below to pop back to, the button only marks the
                                // notes seen and the screen stays.
                                DradeLixReleaseNotesMode.Manual -> if (navigator.canPop) navigator.pop()
                            }
                        }) { Text(if (mode is DradeLixReleaseNotesMode.Manual) "Yopish" else "Davom etish") }
                    },
                )
            },
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                // Copied to a local value so the when branches can smart-cast the delegated state.
                val result = notes
                when {
                    result == null -> CircularProgressIndicator()
                    // Shows the failure text with a retry button that raises attempt and starts a
                    // new load.
                    result.isFailure -> Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The !! cannot fail, because this branch is reached only when isFailure
                        // is true.
                        Text(result.exceptionOrNull()!!.dradelixUserFacingMessage(), color = MaterialTheme.colorScheme.error)
                        Button(onClick = { attempt++ }) { Text("Qayta urinish") }
                    }
                    else -> {
                        val listState = rememberLazyListState()
                        LazyColumn(
                            state = listState,
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // Only a successful result reaches this branch, so getOrThrow returns
                            // the lines; each line becomes one text item.
                            items(result.getOrThrow()) { Text(it, style = MaterialTheme.typography.bodyLarge) }
                        }
                        // Shares listState with the LazyColumn, so the scrollbar follows and moves
                        // the same list.
                        DradeLixVerticalScrollbar(listState, Modifier.align(Alignment.CenterEnd))
                    }
                }
            }
        }
    }
}

/** Paragraphs, headings and list items become lines; other tags are dropped. */
internal fun releaseNotesLines(html: String): List<String> =
    html.replace(Regex("(?is)<(script|style|head)\\b.*?</\\1>"), "")
        .replace(Regex("(?i)<li\\b[^>]*>"), "\n• ")
        .replace(Regex("(?i)</?(p|div|h[1-6]|li|ul|ol|tr)\\b[^>]*>|<br\\s*/?>"), "\n")
        .replace(Regex("<[^>]*>"), "")
        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
        .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")
        .lines()
        .map { it.trim().replace(Regex("\\s+"), " ") }
        .filter { it.isNotEmpty() && it != "•" }
