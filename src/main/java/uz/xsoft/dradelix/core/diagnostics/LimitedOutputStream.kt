/*
 * Caps how many bytes reach the wrapped stream. Single-byte writes go through the array write, so
 * both kinds of write share one counter.
 */
package uz.xsoft.dradelix.core.diagnostics

import java.io.OutputStream

/**
 * Hajmni [limit] baytda cheklaydigan oqim.
 *
 * Chegaradan oshganda qolgan qismni butunlay yutib yuboradi va BIR martalik "kesildi"
 * markerini yozadi — keyingi yozishlar jim.
 */
class LimitedOutputStream(
    private val out: OutputStream,
    private val limit: Long,
) : OutputStream() {
    private var written = 0L
    private var truncated = false

    @Synchronized
    override fun write(buf: ByteArray, off: Int, len: Int) {
        if (truncated) return // chegaradan o'tgach jim yutamiz
        // A write that would cross the limit is dropped whole: with limit 10, written 8 and len 3,
        // 11 > 10, so none of the 3 bytes are written. The marker text is not added to written.
        if (written + len > limit) {
            truncated = true
            out.write("\n... log ${limit shr 20}MB chegarasida kesildi (TZS-0277)\n".toByteArray())
            out.flush()
            return // ushbu yozuvning o'zini ham yutamiz
        }
        out.write(buf, off, len)
        written += len
    }

    override fun write(b: Int) { write(byteArrayOf(b.toByte()), 0, 1) }

    override fun flush() = out.flush()
}
