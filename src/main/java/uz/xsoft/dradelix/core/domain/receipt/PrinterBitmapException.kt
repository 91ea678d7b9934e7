/*
 * Builds the message for image-preparation print failures by joining the stage, the optional
 * detail, the first non-blank message in the cause chain and the cause's class name with ": ".
 */
package uz.xsoft.dradelix.core.domain.receipt

/** Chop uchun rasm tayyorlash bosqichidagi xato; [stage] — bosqich nomi. */
class PrinterBitmapException(
    val stage: String,
    cause: Throwable? = null,
    detail: String? = null,
) : IllegalStateException(
        buildMessage(stage, cause, detail),
        cause,
    ) {
    companion object {
        private fun buildMessage(stage: String, cause: Throwable?, detail: String?): String {
            // Walks the cause, then its cause, and so on, so a wrapper without a message still
            // yields an inner message.
            val causeMsg = generateSequence(cause, Throwable::cause)
                .mapNotNull { it.message?.trim()?.takeIf(String::isNotEmpty) }
                .firstOrNull()
            return buildList {
                add("Yangi chop xatosi [$stage]")
                detail?.trim()?.takeIf(String::isNotEmpty)?.let { add(it) }
                causeMsg?.let { add(it) }
                cause?.let { add("(${it::class.simpleName ?: "Error"})") }
            }.joinToString(": ")
        }
    }
}
