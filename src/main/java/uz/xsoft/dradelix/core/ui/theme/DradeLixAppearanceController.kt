/*
 * Keeps the app-wide brand theme and theme mode as observable flows. They start at DEFAULT and
 * AUTO, bootstrap loads them from DesignPreferenceStore, and each setter writes the store before
 * publishing the new value.
 */
package uz.xsoft.dradelix.core.ui.theme

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uz.xsoft.dradelix.core.ui.design.DesignPreferenceStore

object DradeLixAppearanceController {

    private val _theme = MutableStateFlow(DradeLixBrandTheme.DEFAULT)
    val theme: StateFlow<DradeLixBrandTheme> = _theme.asStateFlow()

    private val _mode = MutableStateFlow(DradeLixThemeMode.AUTO)
    val mode: StateFlow<DradeLixThemeMode> = _mode.asStateFlow()

    private var bootstrapped = false

    fun bootstrap() {
        // Only the first call reads the store, so a value set after it is not overwritten.
        if (bootstrapped) return
        bootstrapped = true
        _theme.value = DradeLixBrandTheme.fromId(DesignPreferenceStore.themeId())
        _mode.value = DradeLixThemeMode.fromId(DesignPreferenceStore.themeMode())
    }

    fun setTheme(theme: DradeLixBrandTheme) {
        DesignPreferenceStore.setThemeId(theme.id)
        _theme.value = theme
    }

    fun setMode(mode: DradeLixThemeMode) {
        DesignPreferenceStore.setThemeMode(mode.id)
        _mode.value = mode
    }

    /**
     * Marks the controller as bootstrapped so that a later bootstrap cannot replace these values
     * with stored ones.
     */
    internal fun applyForTests(theme: DradeLixBrandTheme, mode: DradeLixThemeMode) {
        bootstrapped = true
        _theme.value = theme
        _mode.value = mode
    }

    /**
     * Restores the startup defaults and lets the next bootstrap read the store again.
     */
    internal fun resetForTests() {
        bootstrapped = false
        _theme.value = DradeLixBrandTheme.DEFAULT
        _mode.value = DradeLixThemeMode.AUTO
    }
}
