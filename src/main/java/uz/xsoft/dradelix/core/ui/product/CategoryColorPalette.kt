/*
 * Maps category names to one of twelve color keys, and color keys to light or dark swatches. A
 * name gets its key from a caller-supplied override map or, failing that, from its hash. swatch
 * then looks the key up in the set chosen by the theme flag and falls back to slate for null or
 * unknown keys. Any string can therefore flow from resolveColorKey into swatch without failing,
 * including an override value that names no swatch.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.ui.graphics.Color

/**
 * Fixed 12-color palette for category visual identity, with separate light and dark
 * swatch sets sharing the same keys.
 */
object CategoryColorPalette {
    /**
     * Pairs a fill color with the color drawn on top of it; key repeats the map key the swatch is
     * stored under.
     */
    data class Swatch(
        val key: String,
        val background: Color,
        val onBackground: Color,
    )

    /**
     * Order matters: defaultKeyForCategory indexes into this list, so reordering or resizing it
     * changes the default color of every category that has no override.
     */
    val orderedKeys: List<String> = listOf(
        "sky", "mint", "lavender", "peach", "lemon", "rose",
        "sand", "aqua", "lilac", "sage", "coral", "slate",
    )

    /**
     * Every key in orderedKeys has an entry here and in darkSwatches, so hashed defaults resolve
     * to their own swatch rather than to the fallback.
     */
    private val lightSwatches: Map<String, Swatch> = mapOf(
        "sky" to Swatch("sky", Color(0xFFE8F4FD), Color(0xFF1565C0)),
        "mint" to Swatch("mint", Color(0xFFE6F7F0), Color(0xFF2E7D52)),
        "lavender" to Swatch("lavender", Color(0xFFF0EBFA), Color(0xFF5E35B1)),
        "peach" to Swatch("peach", Color(0xFFFFF0E8), Color(0xFFBF360C)),
        "lemon" to Swatch("lemon", Color(0xFFFFF9E6), Color(0xFFF57F17)),
        "rose" to Swatch("rose", Color(0xFFFCE8EF), Color(0xFFC2185B)),
        "sand" to Swatch("sand", Color(0xFFF5F0E6), Color(0xFF795548)),
        "aqua" to Swatch("aqua", Color(0xFFE0F7FA), Color(0xFF006064)),
        "lilac" to Swatch("lilac", Color(0xFFEDE7F6), Color(0xFF4527A0)),
        "sage" to Swatch("sage", Color(0xFFEEF3E8), Color(0xFF558B2F)),
        "coral" to Swatch("coral", Color(0xFFFFECE8), Color(0xFFD84315)),
        "slate" to Swatch("slate", Color(0xFFECEFF1), Color(0xFF455A64)),
    )

    /** Dark fills of the same 12 hues, each with a lighter same-hue foreground. */
    private val darkSwatches: Map<String, Swatch> = mapOf(
        "sky" to Swatch("sky", Color(0xFF0D3B66), Color(0xFFBBDEFB)),
        "mint" to Swatch("mint", Color(0xFF1B4332), Color(0xFFC8E6C9)),
        "lavender" to Swatch("lavender", Color(0xFF311B4D), Color(0xFFE1BEE7)),
        "peach" to Swatch("peach", Color(0xFF4E2420), Color(0xFFFFCCBC)),
        "lemon" to Swatch("lemon", Color(0xFF3E3420), Color(0xFFFFE082)),
        "rose" to Swatch("rose", Color(0xFF4A1942), Color(0xFFF8BBD0)),
        "sand" to Swatch("sand", Color(0xFF3E342B), Color(0xFFD7CCC8)),
        "aqua" to Swatch("aqua", Color(0xFF004D40), Color(0xFFB2EBF2)),
        "lilac" to Swatch("lilac", Color(0xFF2A1B4A), Color(0xFFD1C4E9)),
        "sage" to Swatch("sage", Color(0xFF2E3B22), Color(0xFFDCEDC8)),
        "coral" to Swatch("coral", Color(0xFF4E1C12), Color(0xFFFFCCBC)),
        "slate" to Swatch("slate", Color(0xFF37474F), Color(0xFFCFD8DC)),
    )

    /** Fallback key used when a [colorKey] is missing/unknown. */
    const val DEFAULT_KEY: String = "slate"

    /**
     * Resolve the swatch for a category.
     *
     * @param colorKey category color key; unknown/null -> [DEFAULT_KEY] swatch (slate).
     * @param darkTheme selects the dark-specific set.
     */
    fun swatch(colorKey: String?, darkTheme: Boolean = false): Swatch {
        val set = if (darkTheme) darkSwatches else lightSwatches
        // A null or unmatched key misses the map and falls back to slate; getValue cannot throw
        // here because slate is present in both sets.
        return set[colorKey] ?: set.getValue(DEFAULT_KEY)
    }

    /**
     * @param categoryName the category's display name.
     * @param overrides local override map; wins when it has an entry for [categoryName],
     *   otherwise falls back to [defaultKeyForCategory].
     */
    fun resolveColorKey(categoryName: String, overrides: Map<String, String>): String =
        overrides[categoryName] ?: defaultKeyForCategory(categoryName)

    /**
     * Deterministic hash-based default color key, stable for a given category name.
     */
    fun defaultKeyForCategory(categoryName: String): String {
        // Masking the sign bit keeps the index non-negative without abs: a hash of -1 becomes
        // 2147483647, and 2147483647 % 12 = 7 gives "aqua"; the name "A", whose hashCode is 65,
        // gives 65 % 12 = 5, which is "rose".
        val index = (categoryName.hashCode() and 0x7FFFFFFF) % orderedKeys.size
        return orderedKeys[index]
    }
}
