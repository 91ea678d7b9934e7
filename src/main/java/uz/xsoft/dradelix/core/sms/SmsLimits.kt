/*
 * Shared constants bounding the SMS delay from 1 to 5, with default 3, and the recipient count.
 */
package uz.xsoft.dradelix.core.sms

object SmsLimits {
    const val MIN_DELAY = 1
    const val MAX_DELAY = 5
    const val DEFAULT_DELAY = 3
    const val MAX_RECIPIENTS = 1000
}
