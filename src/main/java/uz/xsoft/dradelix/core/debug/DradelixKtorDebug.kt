/*
 * Installs HTTP debugging on a Ktor client only in debug builds: a custom debug plugin, plus
 * body-level logging that sends every log line to the platform trace log.
 */
package uz.xsoft.dradelix.core.debug

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders

/**
 * Debug build: `DradelixHttpDebugPlugin` + Ktor body logs ([platformHttpTraceLog] orqali;
 * javob tanalari [HttpDebugLogBuffer] ga ham yoziladi). `Authorization` header yashiriladi.
 *
 * Release: no-op.
 */
fun HttpClientConfig<*>.installDradelixHttpDebugging() {
    if (!isDebugBuild()) return
    install(DradelixHttpDebugPlugin)
    install(Logging) {
        level = LogLevel.BODY
        logger = object : Logger {
            override fun log(message: String) {
                platformHttpTraceLog(message)
                // Lines that do not start with REQUEST or RESPONSE also go into the response-body
                // buffer, so those header blocks stay out of it.
                if (!message.startsWith("REQUEST") && !message.startsWith("RESPONSE")) {
                    HttpDebugLogBuffer.appendResponseBody(message)
                }
            }
        }
        sanitizeHeader(HttpHeaders.Authorization) { true }
    }
}
