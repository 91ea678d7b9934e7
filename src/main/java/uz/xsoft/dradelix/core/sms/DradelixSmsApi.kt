/*
 * Implements SmsRepository over HTTP with a Ktor client. Each method builds a URL from the current
 * base URL, sends a GET, POST, PUT or DELETE request (with a JSON body encoded by the shared Json
 * instance where needed), and reads the reply as text. Every method except reportStatus passes
 * that text to decode, which parses the envelope, turns a statusCode of 400 or more into
 * SmsApiException and deserializes the data field into the expected type. reportStatus checks only
 * the status code and ignores data. Failures reach callers as thrown SmsApiException, not as
 * return values.
 */
package uz.xsoft.dradelix.core.sms

import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodeURLParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import uz.xsoft.dradelix.core.network.formatDradelixApiErrorMessage

class DradelixSmsApi(
    private val http: HttpClient,
    private val baseUrlProvider: () -> String,
    private val json: Json = Json {
        /**
         * Unknown keys are ignored so extra server fields do not break decoding, and
         * encodeDefaults makes request bodies include fields left at their default values.
         */
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    },
) : SmsRepository {

    // The provider is called on every request, so a changed base URL takes effect at once.
    // Trailing slashes are stripped so that a base ending in "/" plus a path starting with "/"
    // yields exactly one slash.
    private fun url(path: String): String = baseUrlProvider().trimEnd('/') + path

    // Unwraps the server envelope: checks "statusCode" and decodes "data".
    private fun <T> decode(raw: String, serializer: KSerializer<T>): T {
        val t = raw.trim()
        val root = runCatching { json.parseToJsonElement(t).jsonObject }.getOrNull()
            ?: throw SmsApiException(0, "Serverdan noto'g'ri javob")
        // A missing or non-integer statusCode counts as 0, so the reply is treated as a success
        // and decoding moves on to data.
        val code = root["statusCode"]?.jsonPrimitive?.intOrNull ?: 0
        if (code >= 400) {
            throw SmsApiException(code, formatDradelixApiErrorMessage(root, "API xato ($code)"))
        }
        // An absent data key and an explicit null are both rejected, so callers never get a null
        // result, even for Boolean replies.
        val el = root["data"] ?: throw SmsApiException(code, "Javobda data yo'q")
        if (el is JsonNull) throw SmsApiException(code, "Javobda data yo'q")
        return json.decodeFromJsonElement(serializer, el)
    }

    override suspend fun templates(shopId: Long) =
        decode(
            http.get(url("/api/v1/sms/templates?shopId=$shopId")).bodyAsText(),
            ListSerializer(SmsTemplate.serializer()),
        )

    override suspend fun createTemplate(shopId: Long, body: SmsTemplateUpsert) =
        decode(
            http.post(url("/api/v1/sms/templates?shopId=$shopId")) {
                // The content type is set by hand because the body is passed as a string that is
                // already encoded as JSON.
                contentType(ContentType.Application.Json)
                setBody(json.encodeToString(SmsTemplateUpsert.serializer(), body))
            }.bodyAsText(),
            SmsTemplate.serializer(),
        )

    override suspend fun updateTemplate(shopId: Long, id: Long, body: SmsTemplateUpsert) =
        decode(
            http.put(url("/api/v1/sms/templates/$id?shopId=$shopId")) {
                contentType(ContentType.Application.Json)
                setBody(json.encodeToString(SmsTemplateUpsert.serializer(), body))
            }.bodyAsText(),
            SmsTemplate.serializer(),
        )

    // The Boolean in data is decoded only to validate the envelope and is then discarded, so a
    // false value does not throw.
    override suspend fun deleteTemplate(shopId: Long, id: Long) {
        decode(
            http.delete(url("/api/v1/sms/templates/$id?shopId=$shopId")).bodyAsText(),
            Boolean.serializer(),
        )
    }

    override suspend fun recipients(shopId: Long) =
        decode(
            http.get(url("/api/v1/sms/recipients?shopId=$shopId")).bodyAsText(),
            ListSerializer(SmsRecipient.serializer()),
        )

    override suspend fun devices(shopId: Long) =
        decode(
            http.get(url("/api/v1/sms/devices?shopId=$shopId")).bodyAsText(),
            ListSerializer(SmsSenderDevice.serializer()),
        )

    override suspend fun registerDevice(body: SmsDeviceRegister) =
        decode(
            http.post(url("/api/v1/sms/devices/register")) {
                contentType(ContentType.Application.Json)
                setBody(json.encodeToString(SmsDeviceRegister.serializer(), body))
            }.bodyAsText(),
            SmsSenderDevice.serializer(),
        )

    override suspend fun createCampaign(body: SmsCampaignCreate) =
        decode(
            http.post(url("/api/v1/sms/campaigns")) {
                contentType(ContentType.Application.Json)
                setBody(json.encodeToString(SmsCampaignCreate.serializer(), body))
            }.bodyAsText(),
            SmsCampaignSummary.serializer(),
        )

    override suspend fun campaigns(shopId: Long) =
        decode(
            http.get(url("/api/v1/sms/campaigns?shopId=$shopId")).bodyAsText(),
            ListSerializer(SmsCampaignSummary.serializer()),
        )

    override suspend fun campaign(id: Long) =
        decode(
            http.get(url("/api/v1/sms/campaigns/$id")).bodyAsText(),
            SmsCampaignDetail.serializer(),
        )

    override suspend fun cancelCampaign(id: Long) =
        decode(
            http.post(url("/api/v1/sms/campaigns/$id/cancel")).bodyAsText(),
            SmsCampaignSummary.serializer(),
        )

    // deviceKey is URL-encoded because it is a String that may contain characters such as & or
    // spaces. The numeric ids interpolated elsewhere need no encoding.
    override suspend fun claimOutbox(shopId: Long, deviceKey: String) =
        decode(
            http.post(
                url(
                    "/api/v1/sms/outbox/claim?shopId=$shopId&deviceKey=${deviceKey.encodeURLParameter()}",
                ),
            ).bodyAsText(),
            SmsOutbox.serializer(),
        )

    override suspend fun reportStatus(body: SmsStatusReport) {
        val raw = http.post(url("/api/v1/sms/outbox/status")) {
            contentType(ContentType.Application.Json)
            setBody(json.encodeToString(SmsStatusReport.serializer(), body))
        }.bodyAsText()
        // Unlike decode, this accepts a reply with no data or with null data. It fails only on an
        // unparsable body or a statusCode of 400 or more, and an unparsable body is reported with
        // code 0.
        val root = runCatching { json.parseToJsonElement(raw.trim()).jsonObject }.getOrNull()
        val code = root?.get("statusCode")?.jsonPrimitive?.intOrNull ?: 0
        if (root == null || code >= 400) {
            throw SmsApiException(code, "Holat yuborilmadi ($code)")
        }
    }

    override suspend fun managerSettings(shopId: Long) =
        decode(
            http.get(url("/api/v1/manager/sms-settings?shopId=$shopId")).bodyAsText(),
            ShopSmsSettings.serializer(),
        )

    override suspend fun updateManagerSettings(shopId: Long, body: ShopSmsSettingsUpdate) =
        decode(
            http.put(url("/api/v1/manager/sms-settings?shopId=$shopId")) {
                contentType(ContentType.Application.Json)
                setBody(json.encodeToString(ShopSmsSettingsUpdate.serializer(), body))
            }.bodyAsText(),
            ShopSmsSettings.serializer(),
        )
}
