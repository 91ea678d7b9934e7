/*
 * Puts the collapse decision behind a function that measure code calls; it returns a constant.
 */
package uz.xsoft.dradelix.core.ui.navigation

/**
 * Whether inactive retained tab entries are collapsed to zero size during measure;
 * currently always off, so retained slots stay composed.
 */
object RetainedTabMeasurePolicy {
    fun collapseInactiveToZero(): Boolean = false
}
