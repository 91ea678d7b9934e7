/*
 * Installs a Ktor client plugin that adds app, version and device headers to outgoing requests,
 * and builds that header map. Headers the request already sets are not overridden.
 */
package uz.xsoft.dradelix.core.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import uz.xsoft.dradelix.core.releasenotes.platformAppVersion

fun HttpClientConfig<*>.installDradelixClientHeaders(
    app: String,
    headers: () -> Map<String, String> = { dradelixClientHeaders(app) },
) {
    val headerPlugin: ClientPlugin<Unit> = createClientPlugin("DradelixClientHeaders") {
        // headers() first runs on the first request, and its result is reused for later requests
        // through this plugin.
        val resolved by lazy { headers() }
        onRequest { request, _ ->
            resolved.forEach { (name, value) ->
                if (!request.headers.contains(name)) {
                    request.headers.append(name, value)
                }
            }
        }
    }
    install(headerPlugin)
}

fun dradelixClientHeaders(app: String): Map<String, String> {
    // A failure reading the version or device info is swallowed, so only the matching headers are
    // left out.
    val version = runCatching { platformAppVersion() }.getOrNull()
    val device = runCatching { platformClientDevice() }.getOrNull()
    val map = buildMap<String, String> {
        put(DradelixClientHeaderNames.APP, app)
        if (version != null) {
            put(DradelixClientHeaderNames.APP_VERSION, version.name)
            put(DradelixClientHeaderNames.APP_VERSION_CODE, version.code.toString())
        }
        if (device != null) {
            put(DradelixClientHeaderNames.OS, device.os)
            put(DradelixClientHeaderNames.OS_VERSION, device.osVersion)
            put(DradelixClientHeaderNames.DEVICE_MODEL, device.deviceModel)
        }
    }
    // Every value is sanitized and blank results are dropped, so an empty osVersion produces no
    // header at all.
    return map.mapValues { (_, value) -> sanitizeHeaderValue(value) }.filterValues { it.isNotBlank() }
}

// Replaces anything outside printable ASCII with '?' and caps the length.
fun sanitizeHeaderValue(raw: String, maxLength: Int = 100): String =
    raw.trim()
        .map { ch -> if (ch in ' '..'~') ch else '?' }
        .joinToString("")
        .take(maxLength)
        .trim()
