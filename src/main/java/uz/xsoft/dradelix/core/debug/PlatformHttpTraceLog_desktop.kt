/*
 * Desktop implementation that prints each HTTP trace message to standard output with a fixed
 * prefix.
 */
package uz.xsoft.dradelix.core.debug

fun platformHttpTraceLog(message: String) {
    println("[DradelixKtor] $message")
}
