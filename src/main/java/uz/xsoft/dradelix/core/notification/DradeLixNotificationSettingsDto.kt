package uz.xsoft.dradelix.core.notification

import kotlinx.serialization.Serializable

/** Push sozlamasi: sotuv va qarz to'lovi bildirishnomalari (ikkalasi ham standart bo'yicha yoqilgan). */
@Serializable
data class DradeLixNotificationSettingsDto(
    val notifySales: Boolean = true,
    val notifyDebtPaid: Boolean = true,
)
