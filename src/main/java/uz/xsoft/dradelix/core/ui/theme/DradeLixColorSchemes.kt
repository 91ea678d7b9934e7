/*
 * Turns a brand theme into a Material3 ColorScheme and exposes the current brand slots to
 * composables. dradeLixColorScheme takes the brand's slot set for the requested mode and passes
 * brand, onBrand, brand2 and brandDeep through unchanged. It fills each other slot from
 * the brand or, when that slot is null, from the matching neutral palette. LocalDradeLixBrand is a
 * static composition local that defaults to the default brand's light slots, so code outside any
 * provider still gets colors.
 */
package uz.xsoft.dradelix.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Builds the Material3 color scheme from the brand slots; slots left empty by the
 * brand fall back to the neutral light/dark palette.
 */
fun dradeLixColorScheme(
    theme: DradeLixBrandTheme,
    dark: Boolean
): ColorScheme {
    // The four primary-family slots have no fallback, while every other brand slot goes through
    // ?:, so a null slot takes the neutral value for the same mode.
    val b = theme.slots(dark)
    return if (dark) {
        // The dark branch maps one brand slot to several roles: surface fills surfaceContainer and
        // surfaceContainerLow, surfaceVariant fills surfaceBright and the two highest containers,
        // and background fills surfaceDim and the lowest container. inverseSurface and
        // inverseOnSurface swap onSurface and surface. Error and tertiary colors never come from
        // the brand.
        darkColorScheme(
            primary = b.brand,
            onPrimary = b.onBrand,
            primaryContainer = b.brand2,
            onPrimaryContainer = b.brandDeep,
            secondary = b.success ?: DarkNeutral.success,
            onSecondary = Color(0xFF0B1620),
            secondaryContainer = b.successContainer ?: DarkNeutral.successContainer,
            onSecondaryContainer = b.success ?: DarkNeutral.success,
            tertiaryContainer = Color(0xFF3A1F4A),
            onTertiaryContainer = Color(0xFFE1BEE7),
            background = b.background ?: DarkNeutral.background,
            onBackground = b.textPrimary ?: DarkNeutral.onSurface,
            surface = b.surface ?: DarkNeutral.surface,
            onSurface = b.textPrimary ?: DarkNeutral.onSurface,
            surfaceVariant = b.surfaceVariant ?: DarkNeutral.surfaceVariant,
            onSurfaceVariant = b.textSecondary ?: DarkNeutral.onSurfaceVariant,
            surfaceTint = b.brand,
            inverseSurface = b.textPrimary ?: DarkNeutral.onSurface,
            inverseOnSurface = b.surface ?: DarkNeutral.surface,
            error = DarkNeutral.error,
            onError = Color(0xFF0B1620),
            errorContainer = DarkNeutral.errorContainer,
            onErrorContainer = Color(0xFFFECACA),
            outline = b.outlineStrong ?: DarkNeutral.outline,
            outlineVariant = b.outline ?: DarkNeutral.outlineVariant,
            scrim = Color.Black,
            surfaceBright = b.surfaceVariant ?: DarkNeutral.surfaceVariant,
            surfaceDim = b.background ?: DarkNeutral.background,
            surfaceContainer = b.surface ?: DarkNeutral.surface,
            surfaceContainerLow = b.surface ?: DarkNeutral.surface,
            surfaceContainerLowest = b.background ?: DarkNeutral.background,
            surfaceContainerHigh = b.surfaceVariant ?: DarkNeutral.surfaceVariant,
            surfaceContainerHighest = b.surfaceVariant ?: DarkNeutral.surfaceVariant,
        )
    } else {
        // The light branch sets fewer roles than the dark one, so tertiary, inverse, scrim,
        // surfaceBright and surfaceDim keep lightColorScheme's defaults. Surface fills every
        // container level except the highest, which uses surfaceVariant.
        lightColorScheme(
            primary = b.brand,
            onPrimary = b.onBrand,
            primaryContainer = b.brand2,
            onPrimaryContainer = b.brandDeep,
            secondary = b.success ?: LightNeutral.success,
            onSecondary = Color.White,
            secondaryContainer = b.successContainer ?: LightNeutral.successContainer,
            onSecondaryContainer = b.success ?: LightNeutral.success,
            background = b.background ?: LightNeutral.background,
            onBackground = b.textPrimary ?: LightNeutral.onSurface,
            surface = b.surface ?: LightNeutral.surface,
            onSurface = b.textPrimary ?: LightNeutral.onSurface,
            surfaceVariant = b.surfaceVariant ?: LightNeutral.surfaceVariant,
            onSurfaceVariant = b.textSecondary ?: LightNeutral.onSurfaceVariant,
            surfaceTint = b.brand,
            error = LightNeutral.error,
            onError = Color.White,
            errorContainer = LightNeutral.errorContainer,
            onErrorContainer = Color(0xFF7F1D1D),
            outline = b.outlineStrong ?: LightNeutral.outline,
            outlineVariant = b.outline ?: LightNeutral.outlineVariant,
            surfaceContainer = b.surface ?: LightNeutral.surface,
            surfaceContainerLow = b.surface ?: LightNeutral.surface,
            surfaceContainerLowest = b.surface ?: LightNeutral.surface,
            surfaceContainerHigh = b.surface ?: LightNeutral.surface,
            surfaceContainerHighest = b.surfaceVariant ?: LightNeutral.surfaceVariant,
        )
    }
}

/** CompositionLocal holding the current brand slots. */
val LocalDradeLixBrand: ProvidableCompositionLocal<DradeLixBrandSlots> =
    staticCompositionLocalOf { DradeLixBrandTheme.DEFAULT.light }
