/*
 * Desktop version that lets the client decode gzip and deflate response bodies.
 */
package uz.xsoft.dradelix.core.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.compression.ContentEncoding

fun HttpClientConfig<*>.installDradelixContentEncoding() {
    install(ContentEncoding) {
        gzip()
        deflate()
    }
}
