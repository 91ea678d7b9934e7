/*
 * Hands out increasing numbers, starting at 1, to label debug navigation events.
 */
package uz.xsoft.dradelix.core.navigation

internal object NavigatorDebugSeq {
    private var n = 0
    fun next(): Int {
        n++
        return n
    }
}
