/*
 * Offers three ways to call LiveChanges.requestRefreshAll(): a key modifier, a sidebar item and an
 * icon button. The modifier turns a Compose key event into three booleans, with Meta folded into
 * ctrl, and passes them to the pure isLiveRefreshKey check. Both composables collect
 * LiveChanges.connected as state, so a change in the connection rebuilds their tooltip text
 * through liveStatusText. In the icon button it also changes the icon's tint.
 */
package uz.xsoft.dradelix.core.live

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import uz.xsoft.dradelix.core.ui.component.SidebarItem
import uz.xsoft.dradelix.core.ui.component.DradeLixTooltip
import uz.xsoft.dradelix.core.ui.icons.DradeLixIcons

/**
 * UI komponentlar: "Yangilash" tugmasi va F5 (yoki Ctrl+R) tezkor tugmalari.
 * Bosilganda LiveChanges.requestRefreshAll() chaqiriladi. Jonli yangilanish
 * ulanishi holati (LiveChanges.connected) tooltipda ko'rsatiladi.
 */

const val LIVE_REFRESH_TITLE = "Yangilash"
/**
 * Only F5 is named here. The sidebar tooltip adds "/ Ctrl+R" itself, while the icon button's
 * tooltip and content description show F5 alone.
 */
const val LIVE_REFRESH_HINT = "F5"
/**
 * Both composables put this same tag on their node, so a test finds either control by it.
 */
const val LIVE_REFRESH_TAG = "live_refresh"

/** F5 yoki Ctrl+R (chaqiruvchi Cmd ni ham `ctrl` sifatida beradi) -- yangilash.
 *  Faqat KeyDown (tugma bosilganda) bo'lganida ishlaydi, KeyUp'da qayta ishga tushmaydi. */
fun isLiveRefreshKey(key: Key, isKeyDown: Boolean, ctrl: Boolean): Boolean =
    isKeyDown && (key == Key.F5 || (ctrl && key == Key.R))

/** Modifier: shu modifier ulangan element ichida F5 / Ctrl+R / Cmd+R bosilganda
 *  LiveChanges.requestRefreshAll() chaqiriladi va hodisa iste'mol qilinadi. */
fun Modifier.liveRefreshHotkeys(): Modifier = onPreviewKeyEvent { evt ->
    if (isLiveRefreshKey(
            evt.key,
            evt.type == KeyEventType.KeyDown,
            evt.isCtrlPressed || evt.isMetaPressed,
        ).not()
    ) return@onPreviewKeyEvent false
    // Reached only on a key-down of F5, or of R with Ctrl or Meta held. Key-up events and all
    // other keys have already returned false above.
    LiveChanges.requestRefreshAll()
    // Returning true consumes the event in the preview pass, so children inside this element do
    // not receive that key.
    true
}

/** Sidebar uchun "Yangilash" elementi. Bosilganda LiveChanges.requestRefreshAll() chaqiriladi.
 *  Tooltipda jonli ulanish holati va F5 / Ctrl+R tezkor tugmalari ko'rsatiladi. */
@Composable
fun LiveRefreshSidebarItem(modifier: Modifier = Modifier) {
    // Collecting the flag as state recomposes this item whenever the connection changes, so the
    // tooltip's status sentence stays current.
    val connected by LiveChanges.connected.collectAsState()
    DradeLixTooltip(
        text = "${liveStatusText(connected)}. $LIVE_REFRESH_TITLE: $LIVE_REFRESH_HINT / Ctrl+R",
    ) {
        // selected stays false, so this entry never shows as the active one. Its onClick calls the
        // same requestRefreshAll as the hotkey.
        SidebarItem(
            text = LIVE_REFRESH_TITLE,
            icon = DradeLixIcons.refresh,
            selected = false,
            onClick = LiveChanges::requestRefreshAll,
            modifier = modifier.testTag(LIVE_REFRESH_TAG),
            hint = LIVE_REFRESH_HINT,
        )
    }
}

/**
 * Sidebar yo'q joylar uchun yangilash ikonka-tugmasi. Bosilganda LiveChanges.requestRefreshAll()
 * chaqiriladi. Ikonka rangi ulanish holatini ko'rsatadi, holat matni tooltip ichida.
 */
@Composable
fun LiveRefreshIconButton(modifier: Modifier = Modifier) {
    val connected by LiveChanges.connected.collectAsState()
    // The title and hint come first, then the status, e.g. "Yangilash (F5) · " followed by one of
    // the two liveStatusText sentences.
    DradeLixTooltip(
        text = "$LIVE_REFRESH_TITLE ($LIVE_REFRESH_HINT) · ${liveStatusText(connected)}",
    ) {
        IconButton(
            onClick = LiveChanges::requestRefreshAll,
            modifier = modifier.testTag(LIVE_REFRESH_TAG),
        ) {
            // When connected, the icon uses the theme's primary color. When not, it uses onSurface
            // at 0.7 alpha, so the icon looks dimmed but stays clickable.
            Icon(
                imageVector = DradeLixIcons.refresh,
                contentDescription = "$LIVE_REFRESH_TITLE ($LIVE_REFRESH_HINT)",
                tint = if (connected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            )
        }
    }
}

/** Foydalanuvchi uchun jonli yangilanish ulanishi holati matni: ulangan / ulanmagan. */
fun liveStatusText(connected: Boolean): String =
    if (connected) {
        "Jonli yangilanish ulangan — boshqa qurilmadagi o'zgarishlar darhol keladi"
    } else {
        "Jonli yangilanish ulanmagan — ma'lumot vaqti-vaqti bilan tekshiriladi"
    }
