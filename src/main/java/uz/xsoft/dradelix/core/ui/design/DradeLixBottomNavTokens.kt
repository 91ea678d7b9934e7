/*
 * Bottom navigation chrome flags that return fixed answers for every design variant.
 */
package uz.xsoft.dradelix.core.ui.design

object DradeLixBottomNavTokens {

    fun usesNewChrome(variant: DesignVariant): Boolean {
        return true
    }

    fun usesDarkChrome(variant: DesignVariant): Boolean {
        return false
    }
}
