/*
 * Bundles a window's width and height classes with its raw dp size and derives layout flags from
 * them. The sidebar, master-detail and two-pane flags all share one test, recomputed from the raw
 * dp values on each read.
 */
package uz.xsoft.dradelix.core.ui.adaptive

/** Resolved 2D window size (width × height classes + raw dp). */
data class DradeLixWindowSize(
    val width: DradeLixWindowSizeClass,
    val height: DradeLixWindowHeightClass,
    val widthDp: Float,
    val heightDp: Float,
) {
    /**
     * A Medium width makes both isCompact and isExpanded false.
     */
    val isCompact: Boolean get() = width == DradeLixWindowSizeClass.Compact
    val isExpanded: Boolean get() = width == DradeLixWindowSizeClass.Expanded

    /**
     * 2D: width >= Expanded AND height >= Medium. 1280x800 uses this.
     */
    val usesSidebarShell: Boolean get() = DradeLixWindowSizeClassResolver.usesSidebarShell(widthDp, heightDp)

    /** Alias for [usesSidebarShell]. */
    val usesMasterDetail: Boolean get() = usesSidebarShell

    /** Alias for [usesSidebarShell]. */
    val usesTwoPaneCheckout: Boolean get() = usesSidebarShell

    /** True for Medium/Expanded widths. */
    val usesDetailDialog: Boolean get() = width != DradeLixWindowSizeClass.Compact
}
