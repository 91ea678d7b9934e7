/*
 * Blank units become "dona", and a custom trimmed unit is added after the common chips.
 */
package uz.xsoft.dradelix.core.domain.product

object ProductUnits {
    const val DEFAULT = "dona"

    val COMMON = listOf("dona", "kg", "metr", "litr")

    fun normalize(raw: String): String = raw.trim().ifBlank { DEFAULT }

    fun chipsFor(current: String): List<String> {
        val u = current.trim()
        return if (u.isNotBlank() && u !in COMMON) COMMON + u else COMMON
    }
}
