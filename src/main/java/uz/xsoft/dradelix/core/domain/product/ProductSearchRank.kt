/*
 * Ranks products against a query after converting name, code and query to UzbekScript search keys.
 * productSearchRank returns 0, 1 or 2, and rankedBySearch drops rank 2 and sorts by rank, then
 * name key, then code key. categoryCounts counts products per category in a single pass.
 */
package uz.xsoft.dradelix.core.domain.product

import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.domain.script.UzbekScript

/**
 * Runs of whitespace, hyphen, underscore, dot, slash, comma, semicolon or colon split words.
 */
private val wordSplit = Regex("[\\s\\-_./,;:]+")

private fun startsAtWordBoundary(text: String, query: String): Boolean {
    if (text.startsWith(query)) return true
    // Example: "qizil olma" with query "olm" matches the second word, so it ranks 0.
    return text.split(wordSplit).any { it.startsWith(query) }
}

/** Qidiruv darajasi: 0 — boshi/so‘z boshi mos, 1 — har joyda, 2 — mos emas. */
fun productSearchRank(name: String, code: String, query: String): Int {
    val q = UzbekScript.toSearchKey(query).trim()
    // A blank query ranks every product 0.
    if (q.isEmpty()) return 0
    val n = UzbekScript.toSearchKey(name)
    val c = UzbekScript.toSearchKey(code)
    if (startsAtWordBoundary(n, q) || startsAtWordBoundary(c, q)) return 0
    if (n.contains(q) || c.contains(q)) return 1
    return 2
}

/** Boshi va so‘z boshi mos kelganlar avval; qolganlari har joyda. */
fun List<Product>.rankedBySearch(query: String): List<Product> {
    // This trim only picks the early return, because productSearchRank trims the converted key
    // itself.
    val q = query.trim()
    if (q.isEmpty()) return this
    val ranked = mapNotNull { product ->
        val rank = productSearchRank(product.name, product.code, q)
        if (rank < 2) product to rank else null
    }
    return ranked
        .sortedWith(
            compareBy(
                { it.second },
                { UzbekScript.toSearchKey(it.first.name) },
                { UzbekScript.toSearchKey(it.first.code) },
            ),
        )
        .map { it.first }
}

/**
 * Har bir bo‘lim uchun mahsulotlar soni bir o‘tishda hisoblanadi; [allCategory] — umumiy son.
 */
fun categoryCounts(
    products: List<Product>,
    categories: List<String>,
    allCategory: String,
): Map<String, Int> {
    if (products.isEmpty()) return categories.associateWith { 0 } + (allCategory to 0)
    val counts = HashMap<String, Int>(categories.size + 1)
    // The all-category total includes products with blank categories, which get no entry of their
    // own.
    counts[allCategory] = products.size
    for (p in products) {
        val cat = p.category.trim()
        // A category that is missing from categories still gets its own count.
        if (cat.isNotBlank()) counts[cat] = (counts[cat] ?: 0) + 1
    }
    // Mahsulotsiz bo‘limlar ham 0 bilan ko‘rinsin
    for (c in categories) counts.putIfAbsent(c, 0)
    return counts
}
