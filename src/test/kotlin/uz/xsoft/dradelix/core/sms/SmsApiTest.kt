/*
 * Tests DradelixSmsApi against an in-memory mock of the SMS endpoints. The MockEngine routes by
 * path and method. A POST to templates stores a template, any other request to templates lists
 * them, and campaigns creates a campaign with one queued message per customer id. Any other path
 * looks up a campaign by its trailing numeric id. Every reply is wrapped in a statusCode envelope,
 * and an unknown campaign gets a 404 with a message, which the API raises as SmsApiException.
 */
package uz.xsoft.dradelix.core.sms

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SmsApiTest {
    // Keeps templates and campaigns the way stubs/server.py does and answers in its envelope.
    private val templates = mutableListOf<JsonObject>()
    /**
     * Maps a campaign id to its summary and message list. Campaign creation fills it, and the
     * detail route reads it.
     */
    private val campaigns = mutableMapOf<Long, Pair<JsonObject, JsonArray>>()

    private val api = DradelixSmsApi(HttpClient(MockEngine { request ->
        val path = request.url.encodedPath
        // Bodies are parsed only when sent as TextContent; otherwise this is null.
        val body = (request.body as? TextContent)?.let { Json.parseToJsonElement(it.text).jsonObject }
        val data: String? = when {
            path == "/api/v1/sms/templates" && request.method == HttpMethod.Post -> buildJsonObject {
                // Template ids count up from 1, and the shop id comes from the query parameter
                // rather than the body.
                put("id", templates.size + 1L); put("shopId", request.url.parameters["shopId"]!!.toLong())
                put("name", body!!["name"]!!.jsonPrimitive.content); put("body", body["body"]!!.jsonPrimitive.content)
            }.also { templates += it }.toString()
            // Any non-POST request to this path lists every stored template and ignores shopId.
            path == "/api/v1/sms/templates" -> JsonArray(templates).toString()
            path == "/api/v1/sms/campaigns" -> {
                // Campaign ids start at 10: the first is 10, the next 11.
                val id = campaigns.size + 10L
                val ids = body!!["customerIds"]!!.jsonArray.map { it.jsonPrimitive.content }
                // total and queued both equal the number of customer ids, 2 for two ids, which the
                // test reads through pending.
                val summary = buildJsonObject { put("id", id); put("shopId", body["shopId"]!!.jsonPrimitive.content.toLong()); put("total", ids.size); put("queued", ids.size) }
                val messages = JsonArray(ids.mapIndexed { i, c ->
                    buildJsonObject { put("id", i + 1L); put("campaignId", id); put("customerId", c); put("phone", "+99890000000$i"); put("body", body["body"]!!.jsonPrimitive.content); put("status", "QUEUED") }
                })
                campaigns[id] = summary to messages
                summary.toString()
            }
            else -> campaigns[path.substringAfterLast('/').toLongOrNull()]?.let { (summary, messages) ->
                buildJsonObject { put("campaign", summary); put("messages", messages) }.toString()
            }
        }
        // Whether data is null decides both the HTTP status and the envelope.
        val status = if (data == null) HttpStatusCode.NotFound else HttpStatusCode.OK
        val envelope = if (data == null) """{"statusCode":404,"message":"Kampaniya topilmadi"}""" else """{"statusCode":200,"data":$data}"""
        respond(envelope, status, headersOf(HttpHeaders.ContentType, "application/json"))
    }), { "http://stub/" })

    @Test
    fun savedTemplateIsListed() = runBlocking {
        val saved = api.createTemplate(7, SmsTemplateUpsert("Qarz", "Hurmatli {name}, qarzingiz bor"))
        // Listing shop 7 returns exactly the one saved template.
        assertEquals(listOf(saved), api.templates(7))
        // The mock gave the template id 1 and copied shop 7 from the query.
        assertEquals(SmsTemplate(1, 7, "Qarz", "Hurmatli {name}, qarzingiz bor"), saved)
    }

    @Test
    fun createdCampaignDetailIsReadBackAndAnErrorBodyThrows() = runBlocking {
        val summary = api.createCampaign(SmsCampaignCreate(shopId = 7, body = "Salom", customerIds = listOf("c1", "c2")))
        assertEquals(2, summary.pending)
        val detail = api.campaign(summary.id)
        // The detail's campaign equals the summary returned on creation.
        assertEquals(summary, detail.campaign)
        assertEquals(listOf("c1", "c2"), detail.messages.map { it.customerId })
        // Id 99 was never created, so the mock answers 404 with its message.
        val error = assertFailsWith<SmsApiException> { api.campaign(99) }
        assertEquals(404 to "Kampaniya topilmadi", error.statusCode to error.message)
    }
}
