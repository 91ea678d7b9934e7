/*
 * Tracks whether Cyrillic display is active by combining the feature-flag entitlement with the
 * user's stored preference. bootstrap loads both values from CyrillicPreferenceStore.
 * syncFromFlags, syncOptionEnabled and setPreferCyrillic later update and persist them. Each of
 * these paths ends in recompute, which derives the active state through CyrillicModeResolver. The
 * result is published both as a StateFlow and as Compose snapshot state, and display reads the
 * snapshot state.
 */
package uz.xsoft.dradelix.core.ui.cyrillic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uz.xsoft.dradelix.core.domain.model.FeatureFlags
import uz.xsoft.dradelix.core.domain.script.UzbekScript

/**
 * Cyrillic UI entitlement + user preference + active display state.
 *
 * Entitlement arrives from [FeatureFlags] via [syncFromFlags]; preference is kept in [CyrillicPreferenceStore].
 */
object CyrillicModeController {
    private val _optionEnabled = MutableStateFlow(false)
    private val _preferCyrillic = MutableStateFlow(false)
    private val _isActive = MutableStateFlow(false)

    val optionEnabled: StateFlow<Boolean> = _optionEnabled.asStateFlow()
    val preferCyrillic: StateFlow<Boolean> = _preferCyrillic.asStateFlow()
    val isActive: StateFlow<Boolean> = _isActive.asStateFlow()

    /**
     * Compose state copy of the active flag, so composables that call display recompose when the
     * mode changes.
     */
    private var activeSnapshot by mutableStateOf(false)

    fun bootstrap() {
        _preferCyrillic.value = CyrillicPreferenceStore.isPreferCyrillic()
        _optionEnabled.value = CyrillicPreferenceStore.isOptionEnabledCached()
        recompute()
    }

    fun syncFromFlags(flags: FeatureFlags?, autoPreferWhenEnabled: Boolean = false) {
        // Null flags count as disabled.
        val enabled = flags?.cyrillicUi ?: false
        syncOptionEnabled(enabled)
        // Auto-prefer only switches the preference on, never off, and skips the store write when
        // the preference is already set.
        if (autoPreferWhenEnabled && enabled && !_preferCyrillic.value) {
            setPreferCyrillic(true)
        }
    }

    fun syncOptionEnabled(enabled: Boolean) {
        _optionEnabled.value = enabled
        CyrillicPreferenceStore.setOptionEnabledCached(enabled)
        recompute()
    }

    fun setPreferCyrillic(value: Boolean) {
        CyrillicPreferenceStore.setPreferCyrillic(value)
        _preferCyrillic.value = value
        recompute()
    }

    fun isSwitchVisible(): Boolean = CyrillicModeResolver.isSwitchVisible(_optionEnabled.value)

    /** Latin → Cyrillic for display, only while Cyrillic mode is active. */
    fun display(text: String): String = if (activeSnapshot) UzbekScript.toCyrillic(text) else text

    /** Converts text to Latin for storage. */
    fun forStorage(text: String): String = UzbekScript.toLatin(text)

    internal fun resetForTests() {
        _optionEnabled.value = false
        _preferCyrillic.value = false
        _isActive.value = false
        activeSnapshot = false
    }

    /**
     * Sole place that derives the active flag; every mutator calls it, so the flow and the
     * snapshot are always set together.
     */
    private fun recompute() {
        val active = CyrillicModeResolver.isActive(_optionEnabled.value, _preferCyrillic.value)
        _isActive.value = active
        activeSnapshot = active
    }
}
