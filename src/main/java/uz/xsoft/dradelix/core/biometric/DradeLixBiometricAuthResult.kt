/*
 * Outcomes of a biometric attempt; only Error carries data, a message string.
 */
package uz.xsoft.dradelix.core.biometric

sealed class DradeLixBiometricAuthResult {
    data object Success : DradeLixBiometricAuthResult()

    data object Cancelled : DradeLixBiometricAuthResult()

    data object Unavailable : DradeLixBiometricAuthResult()

    data class Error(val message: String) : DradeLixBiometricAuthResult()
}
