/*
 * Turns window dimensions in dp into width and height classes by comparing them against four
 * inclusive lower bounds, checked from largest down. resolve combines both classes into a
 * DradeLixWindowSize that keeps the raw values, and usesSidebarShell applies the two-dimensional
 * rule that this size reads back.
 */
package uz.xsoft.dradelix.core.ui.adaptive

/**
 * Pure mapping dp -> [DradeLixWindowSizeClass] / [DradeLixWindowHeightClass].
 */
object DradeLixWindowSizeClassResolver {
    const val MEDIUM_MIN_WIDTH_DP: Float = 600f
    const val EXPANDED_MIN_WIDTH_DP: Float = 840f
    const val MEDIUM_MIN_HEIGHT_DP: Float = 480f
    const val EXPANDED_MIN_HEIGHT_DP: Float = 900f

    /**
     * Exactly 840dp is Expanded and 599.9dp is Compact; NaN fails both comparisons and falls to
     * Compact.
     */
    fun widthClass(widthDp: Float): DradeLixWindowSizeClass = when {
        // The Expanded test must come first, or 1000dp would match the Medium bound and stop
        // there.
        widthDp >= EXPANDED_MIN_WIDTH_DP -> DradeLixWindowSizeClass.Expanded
        widthDp >= MEDIUM_MIN_WIDTH_DP -> DradeLixWindowSizeClass.Medium
        else -> DradeLixWindowSizeClass.Compact
    }

    fun heightClass(heightDp: Float): DradeLixWindowHeightClass = when {
        heightDp >= EXPANDED_MIN_HEIGHT_DP -> DradeLixWindowHeightClass.Expanded
        heightDp >= MEDIUM_MIN_HEIGHT_DP -> DradeLixWindowHeightClass.Medium
        else -> DradeLixWindowHeightClass.Compact
    }

    /** 2D: width >= Expanded AND height >= Medium. 1280x800 -> true. */
    fun usesSidebarShell(widthDp: Float, heightDp: Float): Boolean =
        widthClass(widthDp) == DradeLixWindowSizeClass.Expanded &&
            heightClass(heightDp) != DradeLixWindowHeightClass.Compact

    fun resolve(widthDp: Float, heightDp: Float): DradeLixWindowSize = DradeLixWindowSize(
        width = widthClass(widthDp),
        height = heightClass(heightDp),
        widthDp = widthDp,
        heightDp = heightDp,
    )

    /** Compact reference size. widthDp=390, heightDp=844. */
    val Phone: DradeLixWindowSize = resolve(390f, 844f)
}
