package uz.xsoft.dradelix.core.update

import kotlinx.serialization.Serializable

/**
 * Backend `ApiEnvelope<TData>`: client `data.*` ichidagi maydonlarni o'qiydi
 * ({ success, data: {...} }). Minimal yordamchi DTO.
 */
@Serializable
data class ApiEnvelope<T>(
    val data: T? = null,
)
