/*
 * App theme entry point: resolves the stored appearance (brand theme and light/dark/system mode)
 * into a Material3 color scheme and provides the brand slots and the design variant below it.
 */
package uz.xsoft.dradelix.core.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import uz.xsoft.dradelix.core.ui.design.DesignVariant
import uz.xsoft.dradelix.core.ui.theme.DarkNeutral
import uz.xsoft.dradelix.core.ui.theme.DradeLixAppearanceController
import uz.xsoft.dradelix.core.ui.theme.DradeLixBrandSlots
import uz.xsoft.dradelix.core.ui.theme.LightNeutral
import uz.xsoft.dradelix.core.ui.theme.LocalDradeLixBrand
import uz.xsoft.dradelix.core.ui.theme.dradeLixColorScheme

/** The design variant the current screen renders. */
val LocalDesignVariant = staticCompositionLocalOf { DesignVariant.NEW }

/** True when the chosen theme mode, with AUTO following the system, resolves to dark. */
@Composable
fun isDradeLixDarkTheme(): Boolean {
    val mode by DradeLixAppearanceController.mode.collectAsState()
    return mode.isDark(isSystemInDarkTheme())
}

@Composable
fun DradeLixTheme(
    variant: DesignVariant,
    content: @Composable () -> Unit,
) {
    remember { DradeLixAppearanceController.bootstrap() }
    val theme by DradeLixAppearanceController.theme.collectAsState()
    val dark = isDradeLixDarkTheme()
    CompositionLocalProvider(
        LocalDradeLixBrand provides theme.slots(dark),
        LocalDesignVariant provides variant,
    ) {
        MaterialTheme(colorScheme = dradeLixColorScheme(theme, dark), content = content)
    }
}

/**
 * Container/content pair of a tone: INFO from the brand slots, SUCCESS from the brand's success
 * slots (or the neutral ones), DANGER from the neutral error pair, the rest from fixed hues.
 */
fun dradeLixToneColors(
    tone: DradeLixTone,
    dark: Boolean,
    brand: DradeLixBrandSlots = DradeLixAppearanceController.theme.value.slots(dark),
): DradeLixToneColors = when (tone) {
    DradeLixTone.INFO -> DradeLixToneColors(brand.brand2, brand.brandDeep)
    DradeLixTone.SUCCESS -> DradeLixToneColors(
        brand.successContainer ?: if (dark) DarkNeutral.successContainer else LightNeutral.successContainer,
        brand.success ?: if (dark) DarkNeutral.success else LightNeutral.success,
    )
    DradeLixTone.DANGER -> if (dark) DradeLixToneColors(DarkNeutral.errorContainer, DarkNeutral.error)
    else DradeLixToneColors(LightNeutral.errorContainer, LightNeutral.error)
    DradeLixTone.WARNING -> if (dark) DradeLixToneColors(Color(0xFF3A2A0A), Color(0xFFFBBF24))
    else DradeLixToneColors(Color(0xFFFEF3C7), Color(0xFF92400E))
    DradeLixTone.TEAL -> if (dark) DradeLixToneColors(Color(0xFF0D3B37), Color(0xFF5EEAD4))
    else DradeLixToneColors(Color(0xFFD5F2EE), Color(0xFF0F766E))
    DradeLixTone.VIOLET -> if (dark) DradeLixToneColors(Color(0xFF3A1F4A), Color(0xFFE1BEE7))
    else DradeLixToneColors(Color(0xFFF3E8FF), Color(0xFF6B21A8))
}

/** Tone colors for the current theme and mode. */
@Composable
fun dradeLixToneColors(tone: DradeLixTone): DradeLixToneColors =
    dradeLixToneColors(tone, isDradeLixDarkTheme(), LocalDradeLixBrand.current)
