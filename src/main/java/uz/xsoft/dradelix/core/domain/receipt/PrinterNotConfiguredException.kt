package uz.xsoft.dradelix.core.domain.receipt

/**
 * Thrown when no printer address has been configured.
 */
class PrinterNotConfiguredException :
    IllegalStateException("Printer sozlanmagan. XP-Q80 IP manzilini kiriting.")
