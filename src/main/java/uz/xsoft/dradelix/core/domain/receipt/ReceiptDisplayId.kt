/*
 * Turns a sequence number into a receipt label: a kind prefix, then the digits zero-padded to
 * seven places.
 */
package uz.xsoft.dradelix.core.domain.receipt

object ReceiptDisplayId {
    /**
     * For example, 42 gives S-0000042, and longer numbers are not cut.
     */
    fun formatSale(sequence: Long): String = "S-${sequence.toString().padStart(7, '0')}"
    fun formatReturn(sequence: Long): String = "Q-${sequence.toString().padStart(7, '0')}"
    fun formatDebtPayment(sequence: Long): String = "N-${sequence.toString().padStart(7, '0')}"
}
