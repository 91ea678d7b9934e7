/*
 * Checks that Material color schemes and tone colors come from the brand theme slots.
 * dradeLixColorScheme takes primary from the light or dark brand slot. dradeLixToneColors maps
 * INFO to the brand2 and brandDeep slots of the palette it is given. Notification kinds carry a
 * tone, so their row colors can be compared with those of a plain tone.
 */
package uz.xsoft.dradelix.core.ui

import uz.xsoft.dradelix.core.notification.DradeLixNotificationKind
import uz.xsoft.dradelix.core.ui.theme.DradeLixBrandTheme
import uz.xsoft.dradelix.core.ui.theme.dradeLixColorScheme
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals

class ThemeTest {
    @Test
    fun lightAndDarkSchemesComeFromTheBrandSlots() {
        // The theme is looked up by its id string.
        val theme = DradeLixBrandTheme.fromId("feruza")
        val light = dradeLixColorScheme(theme, dark = false)
        val dark = dradeLixColorScheme(theme, dark = true)
        assertEquals(theme.light.brand, light.primary)
        assertEquals(theme.dark.brand, dark.primary)
        // Light and dark differ in both primary and surface for this theme.
        assertNotEquals(light.primary, dark.primary)
        assertNotEquals(light.surface, dark.surface)
    }

    @Test
    fun toneColorsFollowBrandAndMode() {
        val brand = DradeLixBrandTheme.BINAFSHA.light
        // INFO takes its container from brand2 and its content from brandDeep.
        val info = dradeLixToneColors(DradeLixTone.INFO, false, brand)
        assertEquals(brand.brand2, info.container)
        assertEquals(brand.brandDeep, info.content)
        val lightDanger = dradeLixToneColors(DradeLixTone.DANGER, false, brand)
        val darkDanger = dradeLixToneColors(DradeLixTone.DANGER, true, DradeLixBrandTheme.BINAFSHA.dark)
        // DANGER differs between modes, and within one mode its container and content differ.
        assertNotEquals(lightDanger.container, darkDanger.container)
        assertNotEquals(lightDanger.container, lightDanger.content)
        // Notification rows color by the light content of their tone.
        assertEquals(
            dradeLixToneColors(DradeLixTone.SUCCESS, false).content.value.toLong(),
            dradeLixToneColors(DradeLixNotificationKind.fromType(" sale ").tone, false).content.value.toLong(),
        )
    }
}
