/*
 * Root composable that starts the design-variant and Cyrillic-mode controllers once per value of
 * optionAlwaysEnabled. It then wraps content in DradeLixTheme driven by the controller's current
 * variant.
 */
package uz.xsoft.dradelix.core.ui.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import uz.xsoft.dradelix.core.ui.DradeLixTheme
import uz.xsoft.dradelix.core.ui.cyrillic.CyrillicModeController

/**
 * Application-root theme mount. Bootstraps the design variant and Cyrillic mode
 * controllers and themes [content] with the current design variant. Callers that
 * pass `optionAlwaysEnabled = true` force the design option on.
 */
@Composable
fun DradeLixThemedRoot(
    optionAlwaysEnabled: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Load the stored design and Cyrillic preferences; the option is forced on
    // when requested by the caller.
    LaunchedEffect(optionAlwaysEnabled) {
        // Both bootstraps run inside the effect, so they run again whenever optionAlwaysEnabled
        // changes. The forced enable runs only after the stored preferences have loaded.
        DesignVariantController.bootstrap()
        CyrillicModeController.bootstrap()
        if (optionAlwaysEnabled) DesignVariantController.syncOptionEnabled(true)
    }
    // Each new variant emitted by the controller recomposes the theme with it.
    val variant by DesignVariantController.variant.collectAsState()
    DradeLixTheme(variant = variant, content = content)
}
