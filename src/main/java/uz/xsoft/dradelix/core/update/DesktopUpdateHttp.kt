package uz.xsoft.dradelix.core.update

import java.io.File

/**
 * Desktop update tizimining tarmoq qatlami ("HTTP eshigi"): tekshiruv, telemetriya
 * va yuklab olish shu bitta interfeys orqali bajariladi.
 */
interface DesktopUpdateHttp {

    /** URL bo'yicha matn javobini qaytaradi; 2xx bo'lmasa — exception. */
    suspend fun get(url: String): String

    /** URL'ga JSON-tana yuboradi; javob tanasi tashlab yuboriladi. */
    suspend fun postJson(url: String, body: String)

    /**
     * [url] faylni [target]ga yuklab oladi va [onProgress] (bajarildi, jami)
     * chaqiriladi. Mavjud [target]ni Range (HTTP qayta-boshlash) bilan davom
     * ettiradi; server Range'ni qo'llamasa — butunidan boshlaydi. Jami noma'lum bo'lsa
     * [onProgress] jami=-1 bilan chaqiriladi.
     */
    suspend fun download(url: String, target: File, onProgress: (downloaded: Long, total: Long) -> Unit)
}
