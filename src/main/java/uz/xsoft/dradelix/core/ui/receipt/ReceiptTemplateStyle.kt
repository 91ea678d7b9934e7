/*
 * Maps the receipt font-size and alignment settings to Compose text sizes, text alignment and
 * display labels. Each receipt section has its own sp scale, so one size setting moves every
 * section together; the total row grows fastest, from 12 to 18 sp.
 */
package uz.xsoft.dradelix.core.ui.receipt

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import uz.xsoft.dradelix.core.domain.receipt.ReceiptContentAlign
import uz.xsoft.dradelix.core.domain.receipt.ReceiptFontSize

fun ReceiptFontSize.phoneSp(): TextUnit = when (this) {
    ReceiptFontSize.SMALL -> 9.sp
    ReceiptFontSize.MEDIUM -> 11.sp
    ReceiptFontSize.LARGE -> 13.sp
}

fun ReceiptFontSize.productSp(): TextUnit = when (this) {
    ReceiptFontSize.SMALL -> 11.sp
    ReceiptFontSize.MEDIUM -> 13.sp
    ReceiptFontSize.LARGE -> 15.sp
}

fun ReceiptFontSize.totalSp(): TextUnit = when (this) {
    ReceiptFontSize.SMALL -> 12.sp
    ReceiptFontSize.MEDIUM -> 14.sp
    ReceiptFontSize.LARGE -> 18.sp
}

/**
 * Uses the same scale as phoneSp, 9, 11 and 13 sp.
 */
fun ReceiptFontSize.footerSp(): TextUnit = when (this) {
    ReceiptFontSize.SMALL -> 9.sp
    ReceiptFontSize.MEDIUM -> 11.sp
    ReceiptFontSize.LARGE -> 13.sp
}

/**
 * LEFT and RIGHT map to Start and End, so the sides swap under a right-to-left layout direction.
 */
fun ReceiptContentAlign.toTextAlign(): TextAlign = when (this) {
    ReceiptContentAlign.LEFT -> TextAlign.Start
    ReceiptContentAlign.CENTER -> TextAlign.Center
    ReceiptContentAlign.RIGHT -> TextAlign.End
}

fun ReceiptFontSize.label(): String = when (this) {
    ReceiptFontSize.SMALL -> "Kichik"
    ReceiptFontSize.MEDIUM -> "O'rta"
    ReceiptFontSize.LARGE -> "Katta"
}

fun ReceiptContentAlign.label(): String = when (this) {
    ReceiptContentAlign.LEFT -> "Chap"
    ReceiptContentAlign.CENTER -> "Markaz"
    ReceiptContentAlign.RIGHT -> "O'ng"
}
