/*
 * Holds the dev-report on/off state as three state flows: a server option flag, a local button
 * toggle, and isActive as their conjunction, which every setter refreshes through recompute.
 * bootstrap loads the first two from DevReportPreferenceStore once. Later changes go through the
 * setters, which write to the store and swallow any store failure. The object also tracks the
 * current shop id, which flag sync sets and logout clears.
 */
package uz.xsoft.dradelix.core.devreport

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uz.xsoft.dradelix.core.domain.model.FeatureFlags

/**
 * DevReport flow holatini boshqaruvchi singleton:
 *
 *  * `optionEnabled` — `FeatureFlags.devReport` dan keladigan server bayrog'i (prefs'da cache qilinadi).
 *  * `buttonEnabled` — lokal toggle (prefs'da saqlanadi).
 *  * `isActive = optionEnabled && buttonEnabled`.
 */
object DevReportController {

    private val _optionEnabled = MutableStateFlow(false)
    /** Server bayrog'i — `FeatureFlags.devReport`. */
    val optionEnabled: StateFlow<Boolean> = _optionEnabled.asStateFlow()

    /**
     * Starts as true, so the toggle counts as on until prefs say otherwise.
     */
    private val _buttonEnabled = MutableStateFlow(true)
    /** Lokal toggle. */
    val buttonEnabled: StateFlow<Boolean> = _buttonEnabled.asStateFlow()

    private val _isActive = MutableStateFlow(false)
    /** `optionEnabled && buttonEnabled`. */
    val isActive: StateFlow<Boolean> = _isActive.asStateFlow()

    /** Joriy do'kon identifikatori. */
    var shopId: String? = null
        private set

    private var bootstrapped = false

    /**
     * Prefs'dan boshlang'ich holatni bir marta o'qiydi; o'qib bo'lmasa standart qiymatlar qoladi.
     */
    fun bootstrap() {
        // Later calls return here, so prefs never overwrite values the setters have already
        // changed.
        if (bootstrapped) return
        bootstrapped = true
        _optionEnabled.value = runCatching { DevReportPreferenceStore.isOptionEnabledCached() }.getOrDefault(false)
        _buttonEnabled.value = runCatching { DevReportPreferenceStore.isButtonEnabled() }.getOrDefault(true)
        recompute()
    }

    /**
     * `FeatureFlags.devReport` ni `optionEnabled` ga yozadi.
     * Bo'sh bo'lmagan `shopId` berilsa, uni ham yangilab qo'yadi.
     */
    fun syncFromFlags(flags: FeatureFlags?, shopId: String? = null) {
        // A null or blank shopId leaves the stored one unchanged, and other values are trimmed: "
        // 42 " is stored as "42".
        if (shopId != null) shopId.trim().takeIf { it.isNotBlank() }?.let { this.shopId = it }
        // A null flags object counts as the flag being off.
        syncOptionEnabled(flags?.devReport ?: false)
    }

    /**
     * Server bayrog'ini o'rnatadi; qiymat o'zgarsa, prefs cache'ga ham yoziladi.
     */
    fun syncOptionEnabled(enabled: Boolean) {
        // Prefs are written only when the value changes, but the flow and isActive are still set
        // on every call.
        if (_optionEnabled.value != enabled) {
            runCatching { DevReportPreferenceStore.setOptionEnabledCached(enabled) }
        }
        _optionEnabled.value = enabled
        recompute()
    }

    /** Lokal toggle'ni prefs'ga yozib o'rnatadi. */
    fun setButtonEnabled(value: Boolean) {
        runCatching { DevReportPreferenceStore.setButtonEnabled(value) }
        _buttonEnabled.value = value
        recompute()
    }

    /** Logout uchun. `shopId` ni tozalaydi va server bayrog'ini o'chiradi. */
    fun onLogout() {
        shopId = null
        syncOptionEnabled(false)
    }

    /** Test helper. */
    internal fun resetForTests(optionEnabled: Boolean = false, buttonEnabled: Boolean = true) {
        bootstrapped = true
        shopId = null
        _optionEnabled.value = optionEnabled
        _buttonEnabled.value = buttonEnabled
        recompute()
    }

    /** `isActive = optionEnabled && buttonEnabled`. */
    private fun recompute() {
        _isActive.value = _optionEnabled.value && _buttonEnabled.value
    }
}
