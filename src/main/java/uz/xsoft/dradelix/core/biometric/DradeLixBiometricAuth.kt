/*
 * Biometric entry point that reports no support here: both checks return false, and authenticate
 * always yields Unavailable.
 */
package uz.xsoft.dradelix.core.biometric

/**
 * Bir martalik biometrik tasdiq; bu platformada mavjud emas.
 */
object DradeLixBiometricAuth {
    fun isSupportedOnPlatform(): Boolean = false

    fun isHardwareAvailable(): Boolean = false

    suspend fun authenticate(
        title: String = "DradeLix",
        subtitle: String = "Davom etish uchun biometrikani tasdiqlang",
    ): DradeLixBiometricAuthResult = DradeLixBiometricAuthResult.Unavailable
}
