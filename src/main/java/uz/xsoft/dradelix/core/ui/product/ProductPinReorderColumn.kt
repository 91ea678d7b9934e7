/*
 * A pure helper for reordering pinned product ids. An unknown id, or a move that clamps back to
 * the same index, returns the input list itself.
 */
package uz.xsoft.dradelix.core.ui.product

/** Pin qilingan mahsulotni [delta] qadamga siljitadi; ro'yxat chegarasidan chiqmaydi. */
internal fun movePinnedProduct(ids: List<String>, id: String, delta: Int): List<String> {
    val from = ids.indexOf(id)
    if (from < 0) return ids
    // For four ids, an id at index 1 with delta -5 goes to index 0.
    val to = (from + delta).coerceIn(0, ids.lastIndex)
    if (to == from) return ids
    val list = ids.toMutableList()
    list.add(to, list.removeAt(from))
    return list
}
