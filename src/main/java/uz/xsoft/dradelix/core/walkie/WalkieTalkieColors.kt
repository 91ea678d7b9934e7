/*
 * The walkie-talkie's two signal colours: green while on, grey while off.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.ui.graphics.Color

internal val RadioGreen = Color(0xFF66BB6A)
internal val RadioMuted = Color(0xFF9E9E9E)
