package uz.xsoft.dradelix.core.domain.receipt

/** Chop jarayoni bosqichlari. */
enum class PrintJobProgress {
    /** Printerga ulanish. */
    Connecting,

    /** Printer bo'sh emas — boshqa qurilma chop etayotgan bo'lishi mumkin. */
    WaitingForPrinter,

    /** Printerga chop uchun yuborilmoqda. */
    Printing,
}
