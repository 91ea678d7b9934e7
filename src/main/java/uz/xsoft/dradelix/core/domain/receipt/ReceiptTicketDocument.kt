/*
 * Builds the flat data a printed receipt ticket needs, either from a sale Receipt, from a Return,
 * or as a fixed sample for printer tests. The factories copy values out of the domain models. A
 * blank shop name becomes "DradeLix" and blank customer strings become null. Item lines are
 * converted and then ordered by autoSorted(shop), and payments become labelled amount lines.
 * sourceShopId, sourceDocumentId and sourceKind record which shop and document a ticket came from,
 * and the sample leaves them at their empty defaults.
 * Turns receipt data into printable ticket parts: it can sort ticket lines by product name,
 * ignoring case, when the shop's receiptAutoSort flag is on, and it builds the refund payment
 * lines for a return.
 */
package uz.xsoft.dradelix.core.domain.receipt

import uz.xsoft.dradelix.core.domain.model.Payment
import uz.xsoft.dradelix.core.domain.model.PaymentType
import uz.xsoft.dradelix.core.domain.model.Receipt
import uz.xsoft.dradelix.core.domain.model.Return
import uz.xsoft.dradelix.core.domain.model.Shop
import uz.xsoft.dradelix.core.util.currentTimeMillis

/** Chek ma'lumotlari strukturasi. */
data class ReceiptTicketDocument(
    val shopName: String,
    val shopPhone: String,
    val receiptDisplayId: String,
    val sellerName: String,
    val customerName: String?,
    val customerTagName: String? = null,
    val createdAt: Long,
    val lines: List<ReceiptTicketLine>,
    val subtotalGross: Double,
    val lineDiscountTotal: Double,
    val cartDiscountAmount: Double,
    val totalAmount: Double,
    val payments: List<ReceiptTicketPaymentLine>,
    val isReturn: Boolean = false,
    val totalLabel: String = "Jami to'landi:",
    val originalReceiptRef: String? = null,
    val footerNote: String? = null,
    val linkedReturns: List<ReceiptTicketPaymentLine> = emptyList(),
    val template: ReceiptTemplate = ReceiptTemplatePresets.classic,
    /** Qaysi do'kon va hujjat. */
    val sourceShopId: String = "",
    val sourceDocumentId: String = "",
    val sourceKind: String = "",
) {
    companion object {
        /**
         * Values stored in sourceKind by the factories, so the document type can be told from a
         * ticket without checking isReturn.
         */
        const val PRINT_KIND_SALE = "SALE"
        const val PRINT_KIND_RETURN = "RETURN"

        /**
         * Maps a sale, with any returns already made against it, into a ticket. Each linked return
         * becomes a payment line labelled with its displayId, with the amount negated and its id
         * kept in sourceReturnId. For example, a return with totalAmount 5000 appears as -5000.
         * The total label depends on the sale's payments through saleTotalLabel.
         */
        fun from(
            receipt: Receipt,
            shop: Shop,
            linkedReturns: List<Return> = emptyList(),
        ): ReceiptTicketDocument =
            ReceiptTicketDocument(
                shopName = shop.name.ifBlank { "DradeLix" },
                shopPhone = shop.phone,
                receiptDisplayId = receipt.displayId,
                sellerName = receipt.sellerName,
                customerName = receipt.customerName.takeIf { it.isNotBlank() },
                customerTagName = receipt.customerTagName.takeIf { it.isNotBlank() },
                createdAt = receipt.createdAt,
                lines = receipt.items.map { ReceiptTicketLine.from(it) }.autoSorted(shop),
                subtotalGross = receipt.subtotalGross,
                lineDiscountTotal = receipt.lineDiscountTotal,
                cartDiscountAmount = receipt.cartDiscountAmount,
                totalAmount = receipt.totalAmount,
                payments = receipt.payments.map { payment ->
                    ReceiptTicketPaymentLine(
                        label = when (payment.type) {
                            // The when has no else branch, so it must cover every PaymentType. Any
                            // new payment type needs a label here before this compiles.
                            PaymentType.CASH -> "Naqd"
                            PaymentType.CARD -> "Karta"
                            PaymentType.DEBT -> "Qarz"
                            PaymentType.RETURN -> "Qaytarish"
                        },
                        amount = payment.amount,
                    )
                },
                isReturn = false,
                totalLabel = saleTotalLabel(receipt.payments),
                linkedReturns = linkedReturns.map { doc ->
                    ReceiptTicketPaymentLine(
                        label = doc.displayId,
                        amount = -doc.totalAmount,
                        sourceReturnId = doc.id,
                    )
                },
                sourceShopId = shop.id,
                sourceDocumentId = receipt.id,
                sourceKind = PRINT_KIND_SALE,
            )

        /**
         * Gives "Jami:" when at least one DEBT payment exceeds 0.009, because then not everything
         * was paid. Otherwise it gives "Jami to'landi:", which includes an empty list. The
         * threshold treats tiny leftovers as zero: a debt of 0.005 still gives "Jami to'landi:",
         * while a debt of 1500 gives "Jami:".
         */
        fun saleTotalLabel(payments: List<Payment>): String =
            if (payments.any { it.type == PaymentType.DEBT && it.amount > 0.009 }) {
                "Jami:"
            } else {
                "Jami to'landi:"
            }

        /**
         * Maps a return into a ticket with no seller or customer and with the subtotal and
         * discount fields set to zero, so only totalAmount carries money. The original receipt
         * reference uses the given display id when there is one, and otherwise falls back to the
         * return's originalReceiptId. A non-blank return comment becomes the footer.
         */
        fun fromReturn(
            doc: Return,
            shop: Shop,
            /** Asl chek [displayId]. */
            originalReceiptDisplayId: String? = null,
        ): ReceiptTicketDocument =
            ReceiptTicketDocument(
                shopName = shop.name.ifBlank { "DradeLix" },
                shopPhone = shop.phone,
                receiptDisplayId = doc.displayId,
                sellerName = "",
                customerName = null,
                customerTagName = null,
                createdAt = doc.createdAt,
                lines = doc.items.map { ReceiptTicketLine.fromReturnItem(it) }.autoSorted(shop),
                subtotalGross = 0.0,
                lineDiscountTotal = 0.0,
                cartDiscountAmount = 0.0,
                totalAmount = doc.totalAmount,
                payments = returnRefundPaymentLines(doc),
                isReturn = true,
                totalLabel = "Jami qaytarildi:",
                originalReceiptRef = originalReceiptDisplayId ?: doc.originalReceiptId,
                footerNote = doc.comment.takeIf { it.isNotBlank() },
                sourceShopId = shop.id,
                sourceDocumentId = doc.id,
                sourceKind = PRINT_KIND_RETURN,
            )

        /**
         * Produces a one-item, 1000-sum cash ticket stamped with the current time. The printer IP
         * is put into the footer note, so a blank printerIp prints "IP: " with nothing after it.
         * The template and the source fields keep their defaults.
         */
        fun sampleForPrintTest(
            shopPhone: String = "",
            printerIp: String = "",
        ): ReceiptTicketDocument =
            ReceiptTicketDocument(
                shopName = "DradeLix",
                shopPhone = shopPhone,
                receiptDisplayId = "TEST",
                sellerName = "Test",
                customerName = null,
                customerTagName = null,
                createdAt = currentTimeMillis(),
                lines = listOf(
                    ReceiptTicketLine(
                        "Test mahsulot",
                        1.0,
                        "dona",
                        1000.0,
                        0.0,
                        1000.0,
                        1000.0,
                        1000.0,
                    ),
                ),
                subtotalGross = 1000.0,
                lineDiscountTotal = 0.0,
                cartDiscountAmount = 0.0,
                totalAmount = 1000.0,
                payments = listOf(ReceiptTicketPaymentLine(label = "Naqd", amount = 1000.0)),
                isReturn = false,
                footerNote = "Test chop · IP: $printerIp",
            )
    }
}

private fun List<ReceiptTicketLine>.autoSorted(shop: Shop): List<ReceiptTicketLine> =
    if (!shop.featureFlags.receiptAutoSort) this
    else sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.productName })

/** Qaytarish hujjatidan qaytarilgan to'lov qatorlari */
fun returnRefundPaymentLines(doc: Return): List<ReceiptTicketPaymentLine> = buildList {
    // Amounts at or below 0.0001 are treated as zero and get no line, so a return refunded only in
    // cash gives a single Naqd line.
    if (doc.refundCash > 0.0001) add(ReceiptTicketPaymentLine("Naqd", doc.refundCash))
    if (doc.refundCard > 0.0001) add(ReceiptTicketPaymentLine("Karta", doc.refundCard))
    val debtPaid = doc.debtPaymentAmount ?: 0.0
    if (debtPaid > 0.0001) add(ReceiptTicketPaymentLine("Qarz", debtPaid))
}
