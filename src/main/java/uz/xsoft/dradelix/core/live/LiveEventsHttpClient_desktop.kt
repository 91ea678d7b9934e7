/*
 * Desktop version builds the live-events client on the CIO engine.
 */
package uz.xsoft.dradelix.core.live

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO

/** Desktop (CIO): движок без таймаута всего запроса — для стриминга. */
fun createLiveEventsHttpClient(app: String, tokenProvider: () -> String): HttpClient =
    HttpClient(CIO) {
        // Zero turns off CIO's own request timeout, leaving the HttpTimeout settings in charge.
        engine { requestTimeout = 0 }
        configureLiveEvents(app, tokenProvider)
    }
