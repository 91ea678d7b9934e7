package uz.xsoft.dradelix.core.domain.receipt

/**
 * XP-Q80 bilan ma'lumot uzatishdagi uzilish. [timedOut] true — printer javob bermay qoldi;
 * false — aloqa uzildi.
 */
class PrinterTransferException(
    ip: String,
    val timedOut: Boolean = false,
    cause: Throwable? = null
) : IllegalStateException(
    if (timedOut) {
        "XP-Q80 ($ip) javob bermay qoldi — qog'oz va printerni tekshirib, chekni qayta chop eting."
    } else {
        "XP-Q80 ($ip) bilan aloqa uzildi — chek to'liq chiqmagan bo'lishi mumkin. Qayta chop eting."
    },
    cause
)
