/*
 * Holds the most recent screen name for reports, and @Volatile makes each write visible to other
 * threads.
 */
package uz.xsoft.dradelix.core.devreport

object DevReportScreenTracker {
    @Volatile
    var currentScreen: String = ""
        private set

    fun set(name: String) {
        currentScreen = name
    }
}
