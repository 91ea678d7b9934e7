/*
 * Validates a login phone and password into a LoginCredentialValidation whose normalizedPhone is
 * always filled and which has at most one error set; isValid is true only when both error strings
 * are empty.
 */
package uz.xsoft.dradelix.core.domain.login

import uz.xsoft.dradelix.core.domain.phone.UzbekPhoneInput

data class LoginCredentialValidation(
    val normalizedPhone: String,
    val phoneError: String = "",
    val passwordError: String = "",
) {
    /**
     * Computed on each access, so an empty message string counts as no error.
     */
    val isValid: Boolean
        get() = phoneError.isEmpty() && passwordError.isEmpty()
}

/**
 * Telefon raqamidan bo‘shliqlarni olib tashlaydi va telefon + parol maydonlarini tekshiradi.
 * Birinchi topilgan xato natijada qaytariladi.
 */
fun validateLoginCredentials(
    phone: String,
    password: String,
    phoneIncompleteMessage: String,
    passwordTooShortMessage: String,
    minPasswordLength: Int = 4,
    isPhoneComplete: (String) -> Boolean = { UzbekPhoneInput.isComplete(it) },
): LoginCredentialValidation {
    val normalized = phone.replace(" ", "")
    if (!isPhoneComplete(normalized)) {
        return LoginCredentialValidation(
            normalizedPhone = normalized,
            phoneError = phoneIncompleteMessage,
        )
    }
    // Length is counted in UTF-16 chars: with the default minimum of 4, "abc" fails and "abcd"
    // passes.
    if (password.length < minPasswordLength) {
        return LoginCredentialValidation(
            normalizedPhone = normalized,
            passwordError = passwordTooShortMessage,
        )
    }
    return LoginCredentialValidation(normalizedPhone = normalized)
}
