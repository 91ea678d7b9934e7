/*
 * Copies every write and flush to a, then to b. Each call is wrapped separately, so a failure in a
 * still lets b receive the data.
 */
package uz.xsoft.dradelix.core.diagnostics

import java.io.OutputStream

/**
 * Ikki oqimga BIR vaqtda yozadi.
 *
 * Har bir oqimdagi xato E'TIBORSIZ: biri ishlamay qolsa ham ikkinchisiga yozish davom etadi.
 * Ikkalasi ham xato bersa — jim yutamiz.
 */
class TeeOutputStream(
    private val a: OutputStream,
    private val b: OutputStream,
) : OutputStream() {
    /**
     * The parameter b shadows the field b, which is why this method uses this.a and this.b.
     */
    override fun write(b: Int) {
        runCatching { this.a.write(b) }
        runCatching { this.b.write(b) }
    }

    override fun write(buf: ByteArray, off: Int, len: Int) {
        runCatching { a.write(buf, off, len) }
        runCatching { b.write(buf, off, len) }
    }

    override fun flush() {
        runCatching { a.flush() }
        runCatching { b.flush() }
    }
}
