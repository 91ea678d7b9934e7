/*
 * Signals a connection failure for a given printer IP, with one message when the printer is busy
 * and another when it is unreachable.
 */
package uz.xsoft.dradelix.core.domain.receipt

class PrinterConnectionException(
    ip: String,
    val busy: Boolean = false,
) : IllegalStateException(
        if (busy) {
            "XP-Q80 band ($ip) \u2014 boshqa qurilma chop etmoqda. Birozdan keyin qayta urinib ko'ring."
        } else {
            "XP-Q80 ga ulanib bo'lmadi ($ip). Wi\u2011Fi va IP ni tekshiring."
        },
    )
