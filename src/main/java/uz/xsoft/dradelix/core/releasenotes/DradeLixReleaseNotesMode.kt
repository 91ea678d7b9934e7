/*
 * AfterUpdate carries the screen to open after the notes are shown, while Manual carries none.
 */
package uz.xsoft.dradelix.core.releasenotes

import cafe.adriel.voyager.core.screen.Screen

sealed class DradeLixReleaseNotesMode {
    data class AfterUpdate(val next: Screen) : DradeLixReleaseNotesMode()
    data object Manual : DradeLixReleaseNotesMode()
}
