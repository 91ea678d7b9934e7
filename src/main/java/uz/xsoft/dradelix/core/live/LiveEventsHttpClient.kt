/*
 * Configures a Ktor client for long-lived live-event streams: connect and idle timeouts, an
 * optional bearer header and the shared client headers, with the engine left to the caller.
 */
package uz.xsoft.dradelix.core.live

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import uz.xsoft.dradelix.core.network.installDradelixClientHeaders

const val CONNECT_TIMEOUT_MS = 10_000L
const val SOCKET_TIMEOUT_MS = 60_000L

/**
 * Общая часть HTTP-клиента для постоянных соединений (SSE/long-poll «Live Events»):
 * тайм-ауты, Bearer-токен (если не пустой) + общие заголовки. Движок задаётся вызывающим кодом.
 *  - socketTimeout — бездействие потока;
 *  - requestTimeout снят (long-poll держит соединение долго);
 *  - connectTimeout — короткий, чтобы не висеть при недоступном сервере.
 */
internal fun HttpClientConfig<*>.configureLiveEvents(app: String, tokenProvider: () -> String) {
    install(HttpTimeout) {
        // Long.MAX_VALUE in effect disables the whole-request limit, so only the connect and
        // socket-idle timeouts can end a stream.
        requestTimeoutMillis = Long.MAX_VALUE
        connectTimeoutMillis = CONNECT_TIMEOUT_MS
        socketTimeoutMillis = SOCKET_TIMEOUT_MS
    }
    defaultRequest {
        // A blank token sends no Authorization header at all rather than an empty Bearer value.
        tokenProvider().takeIf { it.isNotBlank() }
            ?.let { header(HttpHeaders.Authorization, "Bearer $it") }
    }
    installDradelixClientHeaders(app)
}
