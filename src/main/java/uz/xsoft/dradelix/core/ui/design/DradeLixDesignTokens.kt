/*
 * Holds the numeric sizes, corner radii, paddings and a few style flags that screens look up by
 * DesignVariant. Each function takes a variant but returns one fixed value regardless of it, so
 * every variant renders alike. Names ending in Dp give dp and those ending in Sp give sp, both as
 * Float, and the call site converts them. DradeLixNavLabel, for example, turns navLabelSp into sp.
 */
package uz.xsoft.dradelix.core.ui.design

/**
 * Numeric design tokens shared across screens, per design variant.
 */
object DradeLixDesignTokens {
    fun fieldRadiusDp(variant: DesignVariant): Float {
        return 12f
    }

    fun buttonRadiusDp(variant: DesignVariant): Float {
        return 14f
    }

    fun cardRadiusDp(variant: DesignVariant): Float {
        return 14f
    }

    fun chipRadiusDp(variant: DesignVariant): Float {
        return 6f
    }

    fun thumbRadiusDp(variant: DesignVariant): Float {
        return 12f
    }

    fun smallButtonRadiusDp(variant: DesignVariant): Float {
        return 12f
    }

    /**
     * 44 dp is also the value of gridAddButtonSizeDp, headerIconBoxDp, menuIconBoxDp and
     * compactSearchHeightDp.
     */
    fun addButtonSizeDp(variant: DesignVariant): Float {
        return 44f
    }

    fun gridAddButtonSizeDp(variant: DesignVariant): Float {
        return 44f
    }

    fun screenPaddingHDp(variant: DesignVariant): Float {
        return 16f
    }

    fun listRowPaddingHDp(variant: DesignVariant): Float {
        return 16f
    }

    fun listRowPaddingVDp(variant: DesignVariant): Float {
        return 12f
    }

    fun gridCardPaddingDp(variant: DesignVariant): Float {
        return 12f
    }

    fun listThumbSizeDp(variant: DesignVariant): Float {
        return 52f
    }

    fun listThumbGapDp(variant: DesignVariant): Float {
        return 12f
    }

    // ── Header (title row) ───────────────────────────────────────────────────
    fun headerPaddingHDp(variant: DesignVariant): Float {
        return 16f
    }

    fun headerPaddingTopDp(variant: DesignVariant): Float {
        return 12f
    }

    fun headerSearchGapDp(variant: DesignVariant): Float {
        return 10f
    }

    fun headerIconBoxDp(variant: DesignVariant): Float {
        return 44f
    }

    /**
     * A 22 dp glyph in the 44 dp headerIconBoxDp leaves 22 dp of slack, or 11 dp per side if
     * centred.
     */
    fun headerIconGlyphDp(variant: DesignVariant): Float {
        return 22f
    }

    fun navIconSizeDp(variant: DesignVariant): Float {
        return 22f
    }

    /** Bottom nav label size (sp). */
    fun navLabelSp(variant: DesignVariant): Float {
        // DradeLixNavLabel adds 2 to this for its line height, giving 12 sp.
        return 10f
    }

    fun compactSearchHeightDp(variant: DesignVariant): Float {
        return 44f
    }

    fun pageTitleSp(variant: DesignVariant): Float {
        return 22f
    }

    fun menuIconBoxDp(variant: DesignVariant): Float {
        return 44f
    }

    fun menuIconGlyphDp(variant: DesignVariant): Float {
        return 22f
    }

    fun menuRowPaddingHDp(variant: DesignVariant): Float {
        return 16f
    }

    fun profileCardPaddingVDp(variant: DesignVariant): Float {
        return 16f
    }

    fun notificationRowPaddingHDp(variant: DesignVariant): Float {
        return 20f
    }

    fun notificationRowPaddingVDp(variant: DesignVariant): Float {
        return 14f
    }

    /**
     * The remaining functions return Booleans instead of sizes: false here, and true for filled
     * fields and the primary header, for any variant.
     */
    fun pinKeyIsCircle(variant: DesignVariant): Boolean {
        return false
    }

    fun usesFilledFields(variant: DesignVariant): Boolean {
        return true
    }

    fun usesPrimaryHeader(variant: DesignVariant): Boolean {
        return true
    }
}
