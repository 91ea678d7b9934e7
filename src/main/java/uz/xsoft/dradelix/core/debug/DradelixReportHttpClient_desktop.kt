package uz.xsoft.dradelix.core.debug

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlinx.serialization.json.Json

/** Desktop: alohida CIO client. */
fun createDradelixReportHttpClient(json: Json): HttpClient =
    HttpClient(CIO)
