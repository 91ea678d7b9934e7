/*
 * Three height breakpoints, split at 480dp and 900dp by DradeLixWindowSizeClassResolver.heightClass.
 */
package uz.xsoft.dradelix.core.ui.adaptive

/**
 * Vertical breakpoint (window height in dp).
 *
 * - [Compact]: small containers (< 480dp)
 * - [Medium]: 480-899dp
 * - [Expanded]: large screens (>= 900dp)
 */
enum class DradeLixWindowHeightClass {
    Compact,
    Medium,
    Expanded,
}
