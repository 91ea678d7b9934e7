/*
 * Desktop versions of a fullscreen viewer and its system-bar padding modifiers: the viewer
 * composes nothing, and both modifiers return their receiver unchanged.
 */
package uz.xsoft.dradelix.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Desktop'da burada heç nə render olunmur.
 */
@Composable
fun DradeLixFullscreenViewerWindow() {
    // Desktop: burada render yox.
}

// Desktop'da inset padding tətbiq olunmur.
@Composable
fun Modifier.viewerStatusBarsPadding(): Modifier = this

@Composable
fun Modifier.viewerNavigationBarsPadding(): Modifier = this
