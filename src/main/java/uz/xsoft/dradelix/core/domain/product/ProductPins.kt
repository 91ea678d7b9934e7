/*
 * Holds the default pin cap and builds the limit-reached message text with a given maximum
 * interpolated.
 * Puts pinned products ahead of the rest and rewrites pin order after the user reorders only the
 * pins they can see. All three functions sort pins with the same comparator, so the full pin
 * sequence that withVisiblePinOrder edits matches what pinsFirst shows.
 */
package uz.xsoft.dradelix.core.domain.product

import uz.xsoft.dradelix.core.domain.model.Product

object ProductPins {
    const val DEFAULT_MAX = 5

    fun limitMessage(max: Int): String =
        "Pin limiti: $max ta. Yangi pin uchun bittasini oling."
}

/**
 * Pinned products without a pinOrder sort last, and ties fall back to id so the order is stable.
 */
private val pinOrder = compareBy<Product> { it.pinOrder ?: Int.MAX_VALUE }
    .thenBy { it.id }

/**
 * Qadalganlar birinchi: `pinOrder` (bo‘lmasa oxirida), so‘ng `id` bo‘yicha tartiblanadi;
 * qolganlari asl tartibda keladi. [enabled] o‘chiq yoki qadalgan yo‘q bo‘lsa ro‘yxat o‘zgarmaydi.
 */
fun List<Product>.pinsFirst(enabled: Boolean): List<Product> {
    if (!enabled || none { it.pinned }) return this
    val pinned = filter { it.pinned }.sortedWith(pinOrder)
    val others = filterNot { it.pinned }
    return pinned + others
}

/** To‘liq qadalganlar id — pinOrder bo‘yicha. */
fun List<Product>.fullPinIds(): List<String> =
    filter { it.pinned }.sortedWith(pinOrder).map { it.id }

/**
 * [visibleOrderedIds] navbatini qadalganlar ichidagi o‘z o‘rinlariga qo‘yadi, ko‘rinmaydiganlar
 * joyida qoladi; [pinOrder] 1 dan boshlab qayta yoziladi. Takroriy yoki qadalmagan id bo‘lsa
 * ro‘yxat o‘zgarmaydi.
 */
fun List<Product>.withVisiblePinOrder(visibleOrderedIds: List<String>): List<Product> {
    val full = fullPinIds()
    val visibleSet = visibleOrderedIds.toSet()
    if (visibleOrderedIds.size != visibleSet.size) return this
    if (visibleSet.any { it !in full }) return this

    val queue = visibleOrderedIds.toMutableList()
    // Example: full [a,b,c,d] with visible [d,b] gives [a,d,c,b], so hidden a and c keep their
    // slots.
    val merged = full.map { id -> if (id in visibleSet) queue.removeAt(0) else id }
    // Ranks start at 1, so a, d, c and b become 1, 2, 3 and 4.
    val rank = merged.mapIndexed { index, id -> id to index + 1 }.toMap()

    return map { product ->
        val order = rank[product.id] ?: return@map product
        product.copy(pinOrder = order)
    }
}
