/*
 * Keeps one HideOnScrollHeaderState across recompositions, though not across configuration
 * changes.
 */
package uz.xsoft.dradelix.core.ui.scroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberHideOnScrollHeaderState(): HideOnScrollHeaderState = remember { HideOnScrollHeaderState() }
