/*
 * Decides the variant and switch visibility; both ignore their inputs, resolve always giving NEW
 * and the switch false.
 */
package uz.xsoft.dradelix.core.ui.design

object DesignVariantResolver {

    fun resolve(
        @Suppress("UNUSED_PARAMETER") optionEnabled: Boolean,
        @Suppress("UNUSED_PARAMETER") preferNew: Boolean,
    ): DesignVariant {
        return DesignVariant.NEW
    }

    fun isSwitchVisible(@Suppress("UNUSED_PARAMETER") optionEnabled: Boolean): Boolean = false
}
