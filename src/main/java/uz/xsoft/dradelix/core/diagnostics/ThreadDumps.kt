/*
 * Text dump of every live thread with its state and stack, for crash and freeze reports.
 */
package uz.xsoft.dradelix.core.diagnostics

object ThreadDumps {
    fun dumpAll(): String = buildString {
        append("=== Thread dump ===\n")
        Thread.getAllStackTraces().forEach { (thread, stack) ->
            append("\"${thread.name}\" daemon=${thread.isDaemon} state=${thread.state}\n")
            stack.forEach { append("    at ").append(it).append('\n') }
            append('\n')
        }
    }
}
