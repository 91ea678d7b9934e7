/*
 * Holds design state as StateFlows and mirrors it to DesignPreferenceStore. bootstrap seeds the
 * preference and option flag from disk. After that, every change to either input goes through
 * recompute, which asks DesignVariantResolver for the current variant. syncOptionEnabled and
 * setPreferNew persist their value, while applyPreferNew changes memory only.
 */
package uz.xsoft.dradelix.core.ui.design

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uz.xsoft.dradelix.core.domain.model.FeatureFlags

object DesignVariantController {

    private val _optionEnabled = MutableStateFlow(false)
    private val _preferNew = MutableStateFlow(false)
    private val _variant = MutableStateFlow(DesignVariant.NEW)

    val optionEnabled: StateFlow<Boolean> = _optionEnabled.asStateFlow()
    val preferNew: StateFlow<Boolean> = _preferNew.asStateFlow()

    val variant: StateFlow<DesignVariant> = _variant.asStateFlow()

    /**
     * Until this runs, both inputs keep their false defaults whatever is stored on disk.
     */
    fun bootstrap() {
        _preferNew.value = DesignPreferenceStore.isPreferNew()
        _optionEnabled.value = DesignPreferenceStore.isOptionEnabledCached()
        recompute()
    }

    fun syncFromFlags(flags: FeatureFlags?) {
        // A null flags object counts as the option being disabled, and that false is also cached
        // to disk.
        syncOptionEnabled(flags?.newDesign ?: false)
    }

    fun syncOptionEnabled(enabled: Boolean) {
        _optionEnabled.value = enabled
        DesignPreferenceStore.setOptionEnabledCached(enabled)
        recompute()
    }

    fun setPreferNew(value: Boolean) {
        // Writes to disk first, then updates the flow through the same path that recompute uses.
        DesignPreferenceStore.setPreferNew(value)
        applyPreferNew(value)
    }

    /** Updates the preference without writing to disk. */
    internal fun applyPreferNew(value: Boolean) {
        _preferNew.value = value
        recompute()
    }

    /**
     * Reads the current option value once rather than observing it, so callers must call again
     * after a change.
     */
    fun isSwitchVisible(): Boolean = DesignVariantResolver.isSwitchVisible(_optionEnabled.value)

    /** Test-only reset. */
    internal fun resetForTests() {
        _optionEnabled.value = false
        _preferNew.value = false
        _variant.value = DesignVariant.NEW
    }

    private fun recompute() {
        _variant.value = DesignVariantResolver.resolve(_optionEnabled.value, _preferNew.value)
    }
}
