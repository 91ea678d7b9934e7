/*
 * These functions turn a throwable into a short Uzbek message by walking its cause chain from the
 * outermost link inward. At each link the simple class name is tested first, then the lowercased
 * message, and the first match wins, so an outer link's message beats an inner link's class.
 * isDradelixNetworkFailure repeats the walk as a yes/no test with a wider net, and the sale helper
 * shows a fixed offline text when that test says yes.
 */
package uz.xsoft.dradelix.core.network

import uz.xsoft.dradelix.core.config.resolveDradeLixApiBaseUrl

/** Tarmoq / server xatolarini foydalanuvchi uchun tushunarli matnga aylantiradi. */
fun Throwable.dradelixUserFacingMessage(): String {
    // The base URL is read once per call. When it contains ":8090", the connection-failure
    // branches tell the user to switch to PROD.
    val baseUrl = resolveDradeLixApiBaseUrl()
    var cur: Throwable? = this
    while (cur != null) {
        val name = cur::class.simpleName
        // Anonymous classes have a null simple name, so this link's message is skipped as well.
        if (name == null) {
            // nomsiz sinflar tekshirilmaydi
            cur = cur.cause
            continue
        }
        if (name.contains("Timeout", ignoreCase = true)) {
            return "So'rov vaqti tugadi. Server ishlamoqda va tarmoq barqarormi tekshiring."
        }
        if (name == "ConnectException") {
            return if (baseUrl.contains(":8090")) {
                "Serverga ulanib bo'lmadi. DEV API (:8090) hozir ishlamayapti — login ekranida PROD ni tanlang."
            } else {
                "Serverga ulanib bo'lmadi. API manzilini tekshiring ($baseUrl)."
            }
        }
        if (name == "UnknownHostException" || name == "UnresolvedAddressException") {
            return "Server manzili topilmadi. Internet va API URL to'g'riligini tekshiring."
        }
        // For example, a wrapper whose message holds "Connection refused" but whose cause is a
        // SocketTimeoutException gets the refused text, because the wrapper is fully checked
        // first.
        val msg = cur.message.orEmpty().lowercase()
        if (msg.contains("cleartext") && msg.contains("not permitted")) {
            return "HTTP (cleartext) taqiqlangan. Ilovani yangilang — tarmoq ruxsati yoqilmagan."
        }
        if (msg.contains("connection refused") || msg.contains("failed to connect")) {
            return if (baseUrl.contains(":8090")) {
                "Serverga ulanib bo'lmadi. DEV API (:8090) hozir ishlamayapti — login ekranida PROD ni tanlang."
            } else {
                "Serverga ulanib bo'lmadi (connection refused). Odatda backend o'chiq yoki noto'g'ri port."
            }
        }
        if (msg.contains("unable to resolve host") || msg.contains("unknown host")) {
            return "Server manzili topilmadi (DNS / tarmoq)."
        }
        if (msg.contains("network is unreachable")) {
            return if (baseUrl.contains(":8090")) {
                "Tarmoq mavjud emas yoki ulanish yo'q. DEV (:8090) o'chiq — login ekranida PROD ni tanlang."
            } else {
                "Tarmoq mavjud emas yoki ulanish yo'q."
            }
        }
        cur = cur.cause
    }
    // The fallback uses the outermost throwable's own message, not the message of any cause.
    val rootMessage = message
    if (!rootMessage.isNullOrBlank()) {
        return rootMessage
    }
    return "Noma'lum xato (${this::class.simpleName ?: "?"})"
}

/** Xato yoki uning sabablaridan biri tarmoq/ulanish xatosimi. */
fun Throwable.isDradelixNetworkFailure(): Boolean {
    var cur: Throwable? = this
    while (cur != null) {
        // Unlike the message builder, a missing name becomes empty here, so anonymous links still
        // get their message checked.
        val name = cur::class.simpleName.orEmpty()
        if (name.contains("Timeout", ignoreCase = true) ||
            name == "ConnectException" ||
            name == "UnknownHostException" || name == "UnresolvedAddressException" ||
            name.contains("IOException")
        ) {
            return true
        }
        val msg = cur.message.orEmpty().lowercase()
        if (msg.contains("failed to connect") ||
            msg.contains("unable to resolve host") ||
            msg.contains("unknown host") ||
            msg.contains("network is unreachable") ||
            msg.contains("connection refused") ||
            msg.contains("connection reset")
        ) {
            return true
        }
        cur = cur.cause
    }
    return false
}

/** Savdo uchun — qisqa xato matni (internet / backend). */
fun Throwable.dradelixSaleRequiresOnlineMessage(): String {
    return if (isDradelixNetworkFailure()) {
        "Savdo uchun internet kerak"
    } else {
        dradelixUserFacingMessage()
    }
}
