/*
 * Supplies fixed string tags for the appearance row and screen, plus one tag per mode or theme
 * built from its id.
 */
package uz.xsoft.dradelix.core.ui.theme

object DradeLixAppearanceTags {
    const val ROW = "appearance_row"
    const val SCREEN = "appearance_screen"
    fun mode(mode: DradeLixThemeMode) = "appearance_mode_${mode.id}"
    fun theme(theme: DradeLixBrandTheme) = "appearance_theme_${theme.id}"
}
