/*
 * Wraps Material3's TopAppBar so bars built through it share one status-bar icon policy and one
 * color scheme. DradeLixTopAppBar first calls DradeLixMatchLightStatusBars, which reads the design
 * system's dark-theme flag. It then draws the bar with colors from dradeLixTopAppBarColors unless
 * the caller passes its own, and adds a fixed test tag for UI tests.
 */
package uz.xsoft.dradelix.core.ui.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import uz.xsoft.dradelix.core.ui.DradeLixSystemBars
import uz.xsoft.dradelix.core.ui.isDradeLixDarkTheme

/** DesignSystem-aware status-bar tone policy: light → dark icons, dark → white icons. */
@Composable
fun DradeLixMatchLightStatusBars() {
    val isDark = isDradeLixDarkTheme()
    // Passes the dark-theme flag and its negation, so the two arguments are always opposite.
    DradeLixSystemBars(isDark, !isDark)
}

/** Top app bar colors: tab top-bar color as container, onSurface for all content. */
@Composable
fun dradeLixTopAppBarColors(): TopAppBarColors {
    val container = dradeLixTabTopBarColor()
    // Both the normal and the scrolled container use the tab top-bar color, so the bar keeps one
    // color when content scrolls beneath it.
    return TopAppBarDefaults.topAppBarColors(
        containerColor = container,
        scrolledContainerColor = dradeLixTabTopBarColor(),
        navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
        titleContentColor = MaterialTheme.colorScheme.onSurface,
        actionIconContentColor = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * DesignSystem yagona TopAppBar wrapper.
 *
 * Applies the status-bar tone policy and tags the bar as `dradeLixTopAppBar`.
 */
@Composable
fun DradeLixTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = dradeLixTopAppBarColors()
) {
    // This runs during every composition of the wrapper, before the bar itself, so screens using
    // this bar need no separate status-bar call.
    DradeLixMatchLightStatusBars()
    TopAppBar(
        title = title,
        modifier = modifier.testTag("dradeLixTopAppBar"),
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = colors
    )
}
