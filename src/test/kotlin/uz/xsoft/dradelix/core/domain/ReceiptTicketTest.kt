/*
 * Exercises the receipt ticket model in two ways. The first test applies template extras and then
 * line overrides to the sample document. The second builds a ticket from a sale with mixed
 * payments, price warnings and a linked return, and also calls the standalone payment helpers.
 * Label strings are compared verbatim, so any change to their wording breaks these assertions.
 */
package uz.xsoft.dradelix.core.domain

import uz.xsoft.dradelix.core.domain.model.Payment
import uz.xsoft.dradelix.core.domain.model.PaymentType
import uz.xsoft.dradelix.core.domain.model.Receipt
import uz.xsoft.dradelix.core.domain.model.ReceiptItem
import uz.xsoft.dradelix.core.domain.model.Return
import uz.xsoft.dradelix.core.domain.model.Shop
import uz.xsoft.dradelix.core.domain.receipt.ReceiptLineOverride
import uz.xsoft.dradelix.core.domain.receipt.ReceiptTemplate
import uz.xsoft.dradelix.core.domain.receipt.ReceiptTemplateFooter
import uz.xsoft.dradelix.core.domain.receipt.ReceiptTicketDocument
import uz.xsoft.dradelix.core.domain.receipt.ReceiptTicketLine
import uz.xsoft.dradelix.core.domain.receipt.hasCustomContent
import uz.xsoft.dradelix.core.domain.receipt.receiptDebtAmount
import uz.xsoft.dradelix.core.domain.receipt.receiptPaymentLabel
import uz.xsoft.dradelix.core.domain.receipt.sampleReceiptTicketDocument
import uz.xsoft.dradelix.core.domain.receipt.withLineOverrides
import uz.xsoft.dradelix.core.domain.receipt.withTemplateExtras
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ReceiptTicketTest {
    @Test
    fun sampleTicketTakesTemplateExtrasAndOverrides() {
        val sample = sampleReceiptTicketDocument()
        // The sample must add up: its payments sum to its total, and the gross subtotal minus line
        // and cart discounts equals the summed line totals minus the cart discount.
        assertEquals(sample.totalAmount, sample.payments.sumOf { it.amount })
        assertEquals(
            sample.subtotalGross - sample.lineDiscountTotal - sample.cartDiscountAmount,
            sample.lines.sumOf { it.totalPrice } - sample.cartDiscountAmount,
        )
        val template = ReceiptTemplate(footer = ReceiptTemplateFooter(customText = " Yana keling "))
        // The override for sourceIndex 1 moves the second sample line to position 0. The override
        // for index 0 hides the first line, so only one line remains.
        val ticket = sample.withTemplateExtras(template)
            .withLineOverrides(listOf(ReceiptLineOverride(sourceIndex = 1, sortOrder = 0), ReceiptLineOverride(sourceIndex = 0, hidden = true, sortOrder = 1)))
        // The custom footer text is trimmed and placed ahead of the sample's own footer line,
        // joined by a newline.
        assertEquals("Yana keling\nXaridingiz uchun rahmat!", ticket.footerNote)
        assertEquals(listOf("Mushtuk"), ticket.lines.map { it.productName })
        assertTrue(template.hasCustomContent)
        // The placeholder image counts as no image.
        assertFalse(ReceiptTemplate(footer = ReceiptTemplateFooter(imageBase64 = "placeholder-receipt-footer")).hasCustomContent)
    }

    @Test
    fun saleTicketLabelsPaymentsFlagsPricesAndLinksReturns() {
        val payments = listOf(Payment(PaymentType.CASH, 30_000.0), Payment(PaymentType.CARD, 10_000.0), Payment(PaymentType.DEBT, 5_000.0))
        val receipt = Receipt(
            id = "r1",
            displayId = "S-7",
            items = listOf(
                ReceiptItem(productName = "olma", quantity = 2.0, unitPrice = 10_000.0, lineDiscountPerUnit = 2_500.0, totalPrice = 15_000.0, costPrice = 8_000.0),
                ReceiptItem(productName = "Anor", quantity = 3.0, unitPrice = 10_000.0, totalPrice = 30_000.0, costPrice = 9_000.0, recommendedPrice = 11_000.0),
            ),
            payments = payments,
            totalAmount = 45_000.0,
        )
        // The shop name is empty, and one return of 5,000 is linked to the sale.
        val ticket = ReceiptTicketDocument.from(receipt, Shop(id = "s1", name = ""), listOf(Return(id = "q1", displayId = "Q-1", totalAmount = 5_000.0)))
        // An empty shop name falls back to a default name.
        assertEquals("DradeLix", ticket.shopName)
        // Auto-sort by name, ignoring case.
        assertEquals(listOf("Anor", "olma"), ticket.lines.map { it.productName })
        // Anor sells at 10,000 against a recommended 11,000 and a cost of 9,000, so it is flagged
        // only as below the recommended price. olma nets 10,000 - 2,500 = 7,500 per unit, which is
        // under its 8,000 cost, so it gets the cost warning.
        assertEquals(listOf(ReceiptTicketLine.WARNING_BELOW_RECOMMENDED, ReceiptTicketLine.WARNING_BELOW_COST), ticket.lines.map { it.priceWarning })
        // olma's line discount is 2,500 per unit times quantity 2 = 5,000. It sits at index 1
        // after sorting.
        assertEquals(5_000.0, ticket.lines[1].lineDiscountTotal)
        // Labels follow the payment order of the receipt.
        assertEquals(listOf("Naqd", "Karta", "Qarz"), ticket.payments.map { it.label })
        // This is the label with a debt payment present. Dropping the debt payment switches to the
        // paid-total label checked below.
        assertEquals("Jami:", ticket.totalLabel)
        // A linked return shows its amount negated and keeps the id of its source return.
        assertEquals(-5_000.0, ticket.linkedReturns.single().amount)
        assertEquals("q1", ticket.linkedReturns.single().sourceReturnId)
        // Appending a 0.005 cash payment leaves the label unchanged, so each of the three types
        // appears once.
        assertEquals("Naqd + Karta + Qarz", receiptPaymentLabel(payments + Payment(PaymentType.CASH, 0.005)))
        // Only the DEBT payment of 5,000 counts toward the debt amount.
        assertEquals(5_000.0, receiptDebtAmount(payments))
        assertEquals("Jami to'landi:", ReceiptTicketDocument.saleTotalLabel(payments.dropLast(1)))
    }
}
