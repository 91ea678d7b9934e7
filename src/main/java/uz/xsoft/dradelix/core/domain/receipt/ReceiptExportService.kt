/*
 * Defines how a receipt document leaves the app, either as a shared PDF or as a print job, with
 * each operation reporting its outcome through Result.
 */
package uz.xsoft.dradelix.core.domain.receipt

/**
 * Chekni tashqariga chiqarish — PDF ulashish va printerga chop etish.
 */
interface ReceiptExportService {
    suspend fun sharePdf(document: ReceiptTicketDocument): Result<Unit>
    /**
     * Passes a null callback to the overload below, so implementers only need to write that
     * two-argument version.
     */
    suspend fun print(document: ReceiptTicketDocument): Result<Unit> = print(document, null)
    /**
     * onProgress is nullable, so implementations must handle callers that want no progress
     * updates.
     */
    suspend fun print(
        document: ReceiptTicketDocument,
        onProgress: ((PrintJobProgress) -> Unit)?
    ): Result<Unit>

    /**
     * Joriy chop etishni bekor qiladi. Standart holatda hech narsa qilmaydi.
     */
    fun cancelPrint() {}

    /**
     * Sinov sahifasini chop etadi. Standart holatda qo'llab-quvvatlanmaydi va xato qaytaradi.
     */
    suspend fun printTestPage(): Result<Unit> = Result.failure(
        IllegalStateException("Test chop qo'llab-quvvatlanmaydi")
    )
}
