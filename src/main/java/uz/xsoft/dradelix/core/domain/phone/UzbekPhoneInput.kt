/*
 * Local Uzbek phone numbers as the login field keeps them: nine digits after the +998 code.
 */
package uz.xsoft.dradelix.core.domain.phone

object UzbekPhoneInput {
    const val LOCAL_DIGITS = 9

    /** Only the digits count; a leading 998 country code is dropped, so "+998 90 123 45 67" is complete. */
    fun isComplete(phone: String): Boolean {
        val digits = phone.filter { it.isDigit() }
        val local = if (digits.length == LOCAL_DIGITS + 3 && digits.startsWith("998")) digits.drop(3) else digits
        return local.length == LOCAL_DIGITS
    }
}
