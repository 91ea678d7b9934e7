/*
 * Formats amounts and quantities as receipt text and lays out ESC/POS text columns. Widths come
 * from a rough per-character estimate: code points above 0x0100 count as two columns and all
 * others as one. receiptEscPosWrap uses this estimate to break text into lines. receiptEscPosRows
 * wraps left and right text separately and pairs their lines into rows. withShopTemplate returns a
 * copy of a document with a different template.
 */
package uz.xsoft.dradelix.core.domain.receipt

import kotlin.math.abs

/** Summaning butun qismini 3 xonali guruhlarga ajratib formatlaydi */
fun receiptAmountLabel(amount: Number): String {
    val d = amount.toDouble()
    if (!d.isFinite()) return "0"
    // toLong cuts toward zero, so fractions are dropped: -1234567.89 becomes 1234567, is grouped
    // as "1 234 567", and gets its sign back as "-1 234 567".
    val whole = abs(d.toLong())
    val groupedAbs = whole
        .toString()
        .reversed()
        .chunked(3)
        .joinToString(" ")
        .reversed()
    return if (d < 0.0) "-$groupedAbs" else groupedAbs
}

fun receiptQuantityLabel(q: Double): String {
    if (!q.isFinite()) return "0"
    val asLong = q.toLong()
    // Whole values print with no decimal part (2.0 gives "2"); other values use Double.toString
    // (2.5 gives "2.5").
    return if (q == asLong.toDouble()) asLong.toString() else q.toString()
}

/**
 * ESC/POS chek matni uchun chiziqli kenglik (glyph kenglik yaqinlashuvi).
 * U+0100 gacha: 1, undan kattalari (kiril, ieroglif va h.k.): 2.
 */
internal fun receiptEscPosCharWidth(c: Char): Int {
    val code = c.code
    return if (code > 0x0100) 2 else 1
}

internal fun receiptEscPosDisplayWidth(text: String): Int =
    text.fold(0) { acc, ch -> acc + receiptEscPosCharWidth(ch) }

/** Berilgan ustun kengligida so'zlarni qator bo'ylab o'raydi. */
fun receiptEscPosWrap(text: String, columnWidth: Int): List<String> {
    // One column of the given width is held back, and the limit is never below 1, so a zero or
    // negative width still lets the loop move forward.
    val width = (columnWidth - 1).coerceAtLeast(1)
    val cleaned = text.replace('\n', ' ').replace('\r', ' ').trim()
    if (cleaned.isEmpty()) return listOf("")

    val lines = mutableListOf<String>()
    var remaining = cleaned
    while (remaining.isNotEmpty()) {
        if (receiptEscPosDisplayWidth(remaining) <= width) {
            lines.add(remaining)
            break
        }
        var accWidth = 0
        var cutIndex = 0
        while (cutIndex < remaining.length) {
            val cw = receiptEscPosCharWidth(remaining[cutIndex])
            if (accWidth + cw > width) break
            accWidth += cw
            cutIndex++
        }
        // A character wider than the whole limit is still cut on its own, so remaining always gets
        // shorter.
        if (cutIndex == 0) cutIndex = 1
        val chunk = remaining.substring(0, cutIndex)
        val lastSpace = chunk.lastIndexOf(' ')
        // Breaks at the last space in the chunk when there is one, otherwise cuts mid-word; with
        // width 11 (limit 10), "apple banana cherry" gives chunk "apple bana", cut 5, line
        // "apple", then "banana", then "cherry".
        val cut = if (lastSpace > 0) lastSpace else cutIndex
        val line = remaining
            .substring(0, cut)
            .trimEnd()
        remaining = remaining
            .substring(cut)
            .trimStart()
        if (line.isNotEmpty()) lines.add(line)
    }
    return lines.ifEmpty { listOf("") }
}

/**
 * Chap va o‘ng matnni alohida ustunlarga o‘rab, qatorma-qator juftlaydi.
 * Qisqaroq ustun bo‘sh satrlar bilan to‘ldiriladi.
 */
internal fun receiptEscPosRows(
    left: String,
    right: String,
    leftColumnWidth: Int,
    rightColumnWidth: Int,
): List<Pair<String, String>> {
    val leftLines = receiptEscPosWrap(left, leftColumnWidth)
    val rightLines = receiptEscPosWrap(right, rightColumnWidth)
    val rowCount = maxOf(leftLines.size, rightLines.size)
    return (0 until rowCount).map { i ->
        leftLines.getOrElse(i) { "" } to rightLines.getOrElse(i) { "" }
    }
}

fun ReceiptTicketDocument.withShopTemplate(template: ReceiptTemplate): ReceiptTicketDocument =
    copy(template = template)
