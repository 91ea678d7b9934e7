/*
 * On desktop, the debug overlay is shown exactly when this is a debug build.
 */
package uz.xsoft.dradelix.core.debug

fun isDradelixDebugOverlayEnabled(): Boolean = isDebugBuild()
