/*
 * The five visual states that dradeLixRowVisualState chooses between.
 */
package uz.xsoft.dradelix.core.ui.design

/** Visual state of a list row / card under the shared interaction system. */
enum class DradeLixRowVisualState {
    IDLE,
    HOVERED,
    PRESSED,
    SELECTED,
    SELECTED_HOVERED,
}
