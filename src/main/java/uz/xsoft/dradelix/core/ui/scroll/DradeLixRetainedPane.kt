/*
 * Shows either a detail pane or a list pane. The list sits under a saveable state holder, so its
 * rememberSaveable state survives while the detail pane replaces it.
 */
package uz.xsoft.dradelix.core.ui.scroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder

@Composable fun rememberDradeLixPaneStateHolder(): SaveableStateHolder = rememberSaveableStateHolder()
@Composable fun DradeLixRetainedPane(holder: SaveableStateHolder, key: Any, content: @Composable () -> Unit) { holder.SaveableStateProvider(key, content) }

@Composable
fun DradeLixListDetailSwitch(showDetail: Boolean, detail: @Composable () -> Unit, list: @Composable () -> Unit) {
    val holder = rememberDradeLixPaneStateHolder()
    // Only the list gets a provider, under the fixed key "list". Its saved state comes back when
    // showDetail turns false again.
    if (showDetail) detail() else DradeLixRetainedPane(holder, "list", list)
}
