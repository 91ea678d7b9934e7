/*
 * Exception that keeps an integer status code and passes its message to Exception.
 */
package uz.xsoft.dradelix.core.sms

class SmsApiException(
    val statusCode: Int,
    message: String,
) : Exception(message)
