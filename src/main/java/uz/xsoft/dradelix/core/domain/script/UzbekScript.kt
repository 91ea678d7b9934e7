/*
 * Uzbek Latin <-> Cyrillic transliteration. The Latin side writes the apostrophe letters (o', g')
 * and the tutuq belgisi with a plain ', and reads ', ʻ, ‘, ’ and ` alike. toSearchKey folds both
 * scripts and case into one Latin lower-case key, so a query matches text in either script.
 */
package uz.xsoft.dradelix.core.domain.script

object UzbekScript {
    private const val APOSTROPHES = "'ʻʼ‘’`"

    private val latinDigraphs = linkedMapOf(
        "o'" to "ў", "g'" to "ғ", "sh" to "ш", "ch" to "ч", "yo" to "ё", "yu" to "ю", "ya" to "я", "ye" to "е",
    )
    private val latinLetters = mapOf(
        'a' to "а", 'b' to "б", 'd' to "д", 'e' to "е", 'f' to "ф", 'g' to "г", 'h' to "ҳ", 'i' to "и",
        'j' to "ж", 'k' to "к", 'l' to "л", 'm' to "м", 'n' to "н", 'o' to "о", 'p' to "п", 'q' to "қ",
        'r' to "р", 's' to "с", 't' to "т", 'u' to "у", 'v' to "в", 'x' to "х", 'y' to "й", 'z' to "з",
        '\'' to "ъ",
    )
    private val cyrillicLetters = mapOf(
        'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d", 'е' to "e", 'ё' to "yo", 'ж' to "j",
        'з' to "z", 'и' to "i", 'й' to "y", 'к' to "k", 'л' to "l", 'м' to "m", 'н' to "n", 'о' to "o",
        'п' to "p", 'р' to "r", 'с' to "s", 'т' to "t", 'у' to "u", 'ф' to "f", 'х' to "x", 'ц' to "ts",
        'ч' to "ch", 'ш' to "sh", 'щ' to "sh", 'ъ' to "'", 'ы' to "i", 'ь' to "", 'э' to "e", 'ю' to "yu",
        'я' to "ya", 'ў' to "o'", 'қ' to "q", 'ғ' to "g'", 'ҳ' to "h",
    )

    private fun normalizeApostrophes(text: String): String =
        text.map { if (it in APOSTROPHES) '\'' else it }.joinToString("")

    /** Keeps the case of the source: an upper-case first letter capitalizes the result. */
    private fun withCase(source: String, result: String): String = when {
        source.isEmpty() || !source[0].isUpperCase() -> result
        source.length > 1 && source.all { !it.isLetter() || it.isUpperCase() } -> result.uppercase()
        else -> result.replaceFirstChar { it.uppercaseChar() }
    }

    fun toCyrillic(text: String): String {
        val src = normalizeApostrophes(text)
        val out = StringBuilder()
        var i = 0
        while (i < src.length) {
            val wordStart = i == 0 || !src[i - 1].isLetter()
            val pair = if (i + 1 < src.length) src.substring(i, i + 2) else ""
            val digraph = latinDigraphs[pair.lowercase()]
            val ch = src[i]
            when {
                digraph != null && (pair.lowercase() != "ye" || wordStart) &&
                    !(pair.lowercase() == "yo" && src.getOrNull(i + 2) == '\'') -> {
                    out.append(withCase(pair, digraph)); i += 2
                }
                ch.lowercaseChar() == 'e' && wordStart -> { out.append(withCase(ch.toString(), "э")); i++ }
                else -> {
                    out.append(latinLetters[ch.lowercaseChar()]?.let { withCase(ch.toString(), it) } ?: ch); i++
                }
            }
        }
        return out.toString()
    }

    fun toLatin(text: String): String {
        val out = StringBuilder()
        text.forEachIndexed { i, ch ->
            val lower = ch.lowercaseChar()
            // Cyrillic е at a word start or after a vowel is read "ye" (ел -> yel, тое -> toye).
            val latin = if (lower == 'е' && (i == 0 || !text[i - 1].isLetter() || text[i - 1].lowercaseChar() in "аоуиэеёюяў")) {
                "ye"
            } else {
                cyrillicLetters[lower]
            }
            if (latin == null) {
                out.append(ch)
            } else {
                val neighbourUpper = (i + 1 < text.length && text[i + 1].isUpperCase()) ||
                    (i > 0 && text[i - 1].isUpperCase())
                out.append(if (ch.isUpperCase() && neighbourUpper) latin.uppercase() else withCase(ch.toString(), latin))
            }
        }
        return normalizeApostrophes(out.toString())
    }

    /** Latin, lower-case, one apostrophe form: the key both scripts of a word share. */
    fun toSearchKey(text: String): String = toLatin(text).lowercase()
}
