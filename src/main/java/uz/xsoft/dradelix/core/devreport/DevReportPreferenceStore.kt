/*
 * Reads and writes two boolean dev-report flags through the platform functions devReportPrefGet
 * and devReportPrefSet; the button flag defaults to on and the cached option flag defaults to off.
 */
package uz.xsoft.dradelix.core.devreport

object DevReportPreferenceStore {
    private const val KEY_BUTTON = "button_enabled"
    private const val KEY_OPTION = "option_enabled"

    fun isButtonEnabled(): Boolean = devReportPrefGet(KEY_BUTTON, true)
    fun setButtonEnabled(value: Boolean) = devReportPrefSet(KEY_BUTTON, value)

    fun isOptionEnabledCached(): Boolean = devReportPrefGet(KEY_OPTION, false)
    fun setOptionEnabledCached(value: Boolean) = devReportPrefSet(KEY_OPTION, value)
}
