/*
 * Defines a fixed set of named color palettes and turns a string id back into one of them. Each
 * entry holds two DradeLixBrandSlots, one for light mode and one for dark. A caller first calls
 * fromId, which falls back to OKEAN when the id is null or unknown. It then calls slots with the
 * current dark-mode flag to get the set to render with. Every entry sets brand, onBrand, brand2
 * and brandDeep in both modes; any slot an entry leaves out takes the default that
 * DradeLixBrandSlots declares for that parameter.
 */
package uz.xsoft.dradelix.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Private to this file. It is the dark-mode onBrand for exactly six entries, OKEAN through GRAFIT,
 * in declaration order; the later entries give their own dark onBrand colors.
 */
private val DarkInk = Color(0xFF0B1620)

/**
 * Internal, so other files in the module can use it too. Every entry's light set uses it as
 * onBrand, and OQSHOM's light set also uses it as onTopBar. Changing it recolors the text on brand
 * surfaces in light mode for all palettes at once.
 */
internal val White = Color(0xFFFFFFFF)
/**
 * Each constant pairs an id with a title and two slot sets. fromId compares the id exactly and
 * case-sensitively, so ids must stay unique; the shown entries meet this. If two entries shared an
 * id, the one declared later could never be returned. Renaming an id makes any string holding the
 * old id resolve to DEFAULT. Entries are declared in order, and both fromId's scan and the order
 * of the entries list follow that order. The dark sets of the first eight entries, OKEAN through
 * ILIQ, all use the same topBar and onTopBar pair. The later entries give their own top-bar
 * colors, and several of them also override the background, surface and outline slots.
 */
enum class DradeLixBrandTheme(
    val id: String,
    val title: String,
    val light: DradeLixBrandSlots,
    val dark: DradeLixBrandSlots,
) {
    // OKEAN is also DEFAULT. Any null, mistyped or removed id resolves to this entry, so deleting
    // or reordering it needs the companion to change as well. Its light set overrides only the
    // four required brand slots, so every other light slot comes from the DradeLixBrandSlots
    // defaults.
    OKEAN(
        id = "okean",
        title = "Okean",
        light = DradeLixBrandSlots(
            brand = Color(0xFF066DA8), onBrand = White, brand2 = Color(0xFFE1F1FB), brandDeep = Color(0xFF064A72),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFF4FB8F0), onBrand = DarkInk, brand2 = Color(0xFF0F3550), brandDeep = Color(0xFFCBEAFB),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    FERUZA(
        id = "feruza",
        title = "Feruza",
        light = DradeLixBrandSlots(
            brand = Color(0xFF0F766E), onBrand = White, brand2 = Color(0xFFD5F2EE), brandDeep = Color(0xFF0B524D),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFF2DD4BF), onBrand = DarkInk, brand2 = Color(0xFF0D3B37), brandDeep = Color(0xFFC4F5EE),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    BINAFSHA(
        id = "binafsha",
        title = "Binafsha",
        light = DradeLixBrandSlots(
            brand = Color(0xFF4F46E5), onBrand = White, brand2 = Color(0xFFE8E7FC), brandDeep = Color(0xFF3730A3),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFA5B4FC), onBrand = DarkInk, brand2 = Color(0xFF262A5C), brandDeep = Color(0xFFE0E4FF),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    TERRAKOTA(
        id = "terrakota",
        title = "Terrakota",
        light = DradeLixBrandSlots(
            brand = Color(0xFFB4480E), onBrand = White, brand2 = Color(0xFFFBE8DC), brandDeep = Color(0xFF7C2D07),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFFB923C), onBrand = DarkInk, brand2 = Color(0xFF44230F), brandDeep = Color(0xFFFFE2CC),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    GILOS(
        id = "gilos",
        title = "Gilos",
        light = DradeLixBrandSlots(
            brand = Color(0xFFB0275A), onBrand = White, brand2 = Color(0xFFFBE3EC), brandDeep = Color(0xFF7A1A3E),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFF472B6), onBrand = DarkInk, brand2 = Color(0xFF4A1730), brandDeep = Color(0xFFFFDCEB),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    GRAFIT(
        id = "grafit",
        title = "Grafit",
        light = DradeLixBrandSlots(
            brand = Color(0xFF2B3440), onBrand = White, brand2 = Color(0xFFE6E9ED), brandDeep = Color(0xFF1C232C),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFCBD5E1), onBrand = DarkInk, brand2 = Color(0xFF2A313B), brandDeep = Color(0xFFE8EDF2),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    APELSIN(
        id = "apelsin",
        title = "Apelsin",
        light = DradeLixBrandSlots(
            brand = Color(0xFFA35200), onBrand = White, brand2 = Color(0xFFFFF0D9), brandDeep = Color(0xFF6B3600),
            brandContainer = Color(0xFFFF9600), onBrandContainer = Color(0xFF1A1200),
            success = Color(0xFF2E7D00), successContainer = Color(0xFFE6F8D6),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFFFA733), onBrand = Color(0xFF1A1200), brand2 = Color(0xFF3D2604), brandDeep = Color(0xFFFFE2B8),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
            success = Color(0xFF7EE03A), successContainer = Color(0xFF14300A),
        ),
    ),
    ILIQ(
        id = "iliq",
        title = "Iliq",
        light = DradeLixBrandSlots(
            brand = Color(0xFF9A5B00), onBrand = White, brand2 = Color(0xFFFFE4D9), brandDeep = Color(0xFF8A3415),
            brandContainer = Color(0xFFFFB534), onBrandContainer = Color(0xFF2A1A00),
            background = Color(0xFFFEFCE8), surfaceVariant = Color(0xFFF7F3DC), outline = Color(0xFFEDE6C4),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFFFC15C), onBrand = Color(0xFF2A1A00), brand2 = Color(0xFF4A2116), brandDeep = Color(0xFFFFD9CC),
            topBar = Color(0xFF12161C), onTopBar = Color(0xFFE8EDF2),
        ),
    ),
    QORA(
        id = "qora",
        title = "Qora",
        light = DradeLixBrandSlots(
            brand = Color(0xFF000000), onBrand = White, brand2 = Color(0xFFE8E8E8), brandDeep = Color(0xFF000000),
            background = Color(0xFFE8E8E8), surfaceVariant = Color(0xFFF2F2F2), outline = Color(0xFFD6D6D6),
            outlineStrong = Color(0xFF5C5C5C),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFFFFFFF), onBrand = Color(0xFF000000), brand2 = Color(0xFF262626), brandDeep = Color(0xFFFFFFFF),
            topBar = Color(0xFF000000), onTopBar = Color(0xFFFFFFFF),
            background = Color(0xFF000000), surface = Color(0xFF121212), surfaceVariant = Color(0xFF1C1C1C),
            outline = Color(0xFF2A2A2A),
        ),
    ),
    ARCHA(
        id = "archa",
        title = "Archa",
        light = DradeLixBrandSlots(
            brand = Color(0xFF1A434E), onBrand = White, brand2 = Color(0xFFECE4FC), brandDeep = Color(0xFF4A3487),
            background = Color(0xFFF5F6FA),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFC3F44D), onBrand = Color(0xFF13240F), brand2 = Color(0xFF2E2650), brandDeep = Color(0xFFE3D8FC),
            topBar = Color(0xFF0E2328), onTopBar = Color(0xFFE8EDF2),
            background = Color(0xFF0E2328), surface = Color(0xFF15313A), surfaceVariant = Color(0xFF1C3B44),
            outline = Color(0xFF27484F),
        ),
    ),
    QUM(
        id = "qum",
        title = "Qum",
        light = DradeLixBrandSlots(
            brand = Color(0xFFA8461A), onBrand = White, brand2 = Color(0xFFFCE3D4), brandDeep = Color(0xFF8A3A14),
            brandContainer = Color(0xFFE27C4C), onBrandContainer = Color(0xFF2A1206),
            topBar = Color(0xFFFEFDF9), onTopBar = Color(0xFF2B2418),
            background = Color(0xFFF8F7F1), surface = Color(0xFFFEFDF9), surfaceVariant = Color(0xFFF1ECE2),
            outline = Color(0xFFE6DFD2), textSecondary = Color(0xFF6B6150),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFF29468), onBrand = Color(0xFF2A1206), brand2 = Color(0xFF4A2A1A), brandDeep = Color(0xFFFFDCC8),
            topBar = Color(0xFF1A1714), onTopBar = Color(0xFFF3E9DF),
            background = Color(0xFF1A1714), surface = Color(0xFF24201B), surfaceVariant = Color(0xFF2E2923),
            outline = Color(0xFF3A342C), textSecondary = Color(0xFFB5AA94),
        ),
    ),
    OQSHOM(
        id = "oqshom",
        title = "Oqshom",
        light = DradeLixBrandSlots(
            brand = Color(0xFF48426D), onBrand = White, brand2 = Color(0xFFF7E6D2), brandDeep = Color(0xFF6B4A1E),
            topBar = Color(0xFF312C51), onTopBar = White,
            background = Color(0xFFF4F2F7), textSecondary = Color(0xFF5E5878),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFF0C38E), onBrand = Color(0xFF2A1D0A), brand2 = Color(0xFF5A3540), brandDeep = Color(0xFFFFD9D0),
            topBar = Color(0xFF231F3B), onTopBar = Color(0xFFEEEAF7),
            background = Color(0xFF231F3B), surface = Color(0xFF312C51), surfaceVariant = Color(0xFF48426D),
            outline = Color(0xFF4F4975), textPrimary = Color(0xFFEEEAF7), textSecondary = Color(0xFFB9B3D1),
        ),
    ),
    SHOKOLAD(
        id = "shokolad",
        title = "Shokolad",
        light = DradeLixBrandSlots(
            brand = Color(0xFF5B3A29), onBrand = White, brand2 = Color(0xFFF0E0CF), brandDeep = Color(0xFF4A2C1C),
            background = Color(0xFFF7F1EA), surface = Color(0xFFFFFDF9), surfaceVariant = Color(0xFFEFE6DB),
            outline = Color(0xFFE3D6C6), textPrimary = Color(0xFF2B1D15), textSecondary = Color(0xFF6E5A4C),
        ),
        dark = DradeLixBrandSlots(
            brand = Color(0xFFD9A066), onBrand = Color(0xFF2A1608), brand2 = Color(0xFF4A3020), brandDeep = Color(0xFFF5DCC2),
            topBar = Color(0xFF1E1410), onTopBar = Color(0xFFF3E9DF),
            background = Color(0xFF1E1410), surface = Color(0xFF2A1C16), surfaceVariant = Color(0xFF36251D),
            outline = Color(0xFF47322A), textPrimary = Color(0xFFF3E9DF), textSecondary = Color(0xFFBFA894),
        ),
    );

    // The parameter named dark shadows the property of the same name. That is why the true branch
    // needs this.dark: a bare dark would be the Boolean, and the expression would not type-check.
    // For example, OKEAN.slots(true) returns OKEAN's dark set, and OKEAN.slots(false) returns its
    // light set.
    fun slots(dark: Boolean): DradeLixBrandSlots = if (dark) this.dark else light

    // Holds the fallback entry and the lookup from id to entry.
    companion object {
        /**
         * Changing this value changes what fromId returns for every id it cannot match.
         */
        val DEFAULT: DradeLixBrandTheme = OKEAN

        /**
         * Does a linear scan over entries in declaration order and returns the first entry whose
         * id equals the argument. With thirteen entries the scan is trivial. A null argument never
         * equals any id, because every id is a non-null String, so null falls through to DEFAULT.
         * For example, fromId("qum") returns QUM, while fromId("QUM") and fromId("") both return
         * OKEAN because the comparison is case-sensitive and no entry has those ids.
         */
        fun fromId(id: String?): DradeLixBrandTheme =
            entries.firstOrNull { it.id == id } ?: DEFAULT
    }
}
