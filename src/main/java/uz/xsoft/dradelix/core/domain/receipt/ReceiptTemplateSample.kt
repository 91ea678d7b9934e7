/*
 * Builds one fixed sample receipt document with two sale lines, line and cart discounts, and two
 * payments.
 */
package uz.xsoft.dradelix.core.domain.receipt

import uz.xsoft.dradelix.core.util.currentTimeMillis

/**
 * The amounts agree with each other: the subtotal of 125,000 is the sum of the original totals (2
 * × 50,000 + 25,000), minus 10,000 line discount and 5,000 cart discount gives 110,000, and the
 * payments of 60,000 and 50,000 add up to exactly that; createdAt is read from the clock, so each
 * call returns a different date.
 */
fun sampleReceiptTicketDocument(): ReceiptTicketDocument = ReceiptTicketDocument(
    shopName = "Demo do'kon",
    shopPhone = "+998 90 123 45 67",
    receiptDisplayId = "S-1001",
    sellerName = "Ali",
    customerName = "Vali",
    customerTagName = "Uy",
    createdAt = currentTimeMillis(),
    lines = listOf(
        ReceiptTicketLine(
            productName = "Truba 20mm",
            quantity = 2.0,
            unit = "dona",
            unitPrice = 50_000.0,
            lineDiscountTotal = 10_000.0,
            effectiveUnitPrice = 45_000.0,
            lineGross = 100_000.0,
            totalPrice = 90_000.0,
        ),
        ReceiptTicketLine(
            productName = "Mushtuk",
            quantity = 1.0,
            unit = "dona",
            unitPrice = 25_000.0,
            lineDiscountTotal = 0.0,
            effectiveUnitPrice = 25_000.0,
            lineGross = 25_000.0,
            totalPrice = 25_000.0,
        ),
    ),
    subtotalGross = 125_000.0,
    lineDiscountTotal = 10_000.0,
    cartDiscountAmount = 5_000.0,
    totalAmount = 110_000.0,
    payments = listOf(
        ReceiptTicketPaymentLine("Naqd", 60_000.0),
        ReceiptTicketPaymentLine("Karta", 50_000.0),
    ),
)
