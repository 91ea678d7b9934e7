/*
 * Sends developer reports by wrapping a suspend sender whose thrown errors submit turns into a
 * failed Result. The ktor factory builds that sender: it posts the payload as JSON to the
 * backend's dev-reports path and throws with a message on a non-success status.
 */
package uz.xsoft.dradelix.core.devreport

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import uz.xsoft.dradelix.core.config.resolveDradeLixApiBaseUrl
import uz.xsoft.dradelix.core.network.dradelixApiErrorMessage

/**
 * Dev-hisobotlarni dradelix-backend'ga yuboradi.
 *
 * [sender] — yuborish funksiyasi; [submit] yuborishning natijasini (xato bo'lsa — xabar bilan)
 * suspend `Result` sifatida qaytaradi.
 */
class DevReportGateway(
    val appId: String,
    private val sender: suspend (DevReportPayload) -> Unit,
) {
    /**
     * Any Throwable thrown by the sender comes back as Result.failure instead of propagating to
     * the caller.
     */
    suspend fun submit(payload: DevReportPayload): Result<Unit> {
        return try {
            sender(payload)
            Result.success(Unit)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    companion object {
        /**
         * encodeDefaults makes fields that hold their default values appear in the request body
         * too.
         */
        private val json = Json { encodeDefaults = true }

        /** Backend URL — qo'lda berilsin yoki [resolveDradeLixApiBaseUrl]dan olinsin. */
        fun ktor(
            appId: String,
            http: HttpClient,
            baseUrl: () -> String = { resolveDradeLixApiBaseUrl() },
        ): DevReportGateway = DevReportGateway(appId) { payload ->
            val url = baseUrl().trimEnd('/') + "/api/v1/dev-reports"
            // baseUrl is evaluated on every submission, and its trailing slashes are trimmed so
            // the joined path has no double slash.
            val response = http.post(url) {
                contentType(ContentType.Application.Json)
                setBody(
                    json.encodeToString(
                        DevReportPayload.serializer(),
                        payload,
                    )
                )
            }
            if (!response.status.isSuccess()) {
                val raw = runCatching { response.bodyAsText() }.getOrDefault("")
                val fallback = "Yuborib bo‘lmadi (${response.status.value})"
                // A body that cannot be read, or that is not a JSON object, yields the fallback
                // message; for example, status 500 gives 'Yuborib bo‘lmadi (500)'.
                val msg =
                    runCatching {
                        json.parseToJsonElement(raw).jsonObject.dradelixApiErrorMessage(fallback)
                    }.getOrDefault(fallback)
                // error throws IllegalStateException, which submit catches and returns as the
                // failure.
                error(msg)
            }
        }
    }
}
