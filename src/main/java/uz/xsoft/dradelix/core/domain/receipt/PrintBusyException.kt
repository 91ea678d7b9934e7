package uz.xsoft.dradelix.core.domain.receipt

/** Printer boshqa chop vazifani bajarayotgan bo'lsa. */
class PrintBusyException : IllegalStateException("Chop allaqachon ketmoqda")
