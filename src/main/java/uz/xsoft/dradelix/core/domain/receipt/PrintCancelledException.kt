package uz.xsoft.dradelix.core.domain.receipt

/** Chop bekor qilinganda. */
class PrintCancelledException : IllegalStateException("Chop bekor qilindi")
