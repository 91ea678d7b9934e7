/*
 * Three width breakpoints, split at 600dp and 840dp by DradeLixWindowSizeClassResolver.widthClass,
 * with inclusive lower bounds.
 */
package uz.xsoft.dradelix.core.ui.adaptive

/**
 * Horizontal breakpoint used across the DradeLix adaptive shell.
 *
 * - [Compact]: phone width (< 600dp)
 * - [Medium]: tablet / narrow desktop (600-839dp)
 * - [Expanded]: 1280px and larger monitors (>= 840dp)
 */
enum class DradeLixWindowSizeClass {
    Compact,
    Medium,
    Expanded,
}
