/*
 * Implements the update HTTP contract on the JDK HttpClient. One shared client, with a 15-second
 * connect timeout and redirect following, serves plain GETs, JSON POSTs whose reply is discarded,
 * and resumable file downloads. Each call moves onto Dispatchers.IO because HttpClient.send
 * blocks.
 */
package uz.xsoft.dradelix.core.update

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [DesktopUpdateHttp]ning JVM'dagi java.net.http.HttpClient asosidagi
 * amalga oshirilishi; barcha so'rovlar Dispatchers.IO'da bajariladi.
 */
class JdkDesktopUpdateHttp : DesktopUpdateHttp {

    internal val client = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(15))
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build()

    override suspend fun get(url: String): String = withContext(Dispatchers.IO) {
        val res = client.send(
            HttpRequest.newBuilder(URI(url))
                .timeout(Duration.ofSeconds(20))
                .GET()
                .build(),
            HttpResponse.BodyHandlers.ofString(),
        )
        // A non-2xx response becomes an IOException that carries only the status code, and the
        // body is dropped.
        if (res.statusCode() !in 200..299) throw IOException("HTTP ${res.statusCode()}")
        res.body()
    }

    /**
     * Unlike get, this does not check the reply status, so only exceptions thrown by send reach
     * the caller.
     */
    override suspend fun postJson(url: String, body: String) {
        withContext(Dispatchers.IO) {
            // Javob tanasi keraksiz — discard.
            client.send(
                HttpRequest.newBuilder(URI(url))
                    .timeout(Duration.ofSeconds(10))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body))
                    .build(),
                HttpResponse.BodyHandlers.discarding(),
            )
        }
    }

    override suspend fun download(
        url: String,
        target: File,
        onProgress: (downloaded: Long, total: Long) -> Unit,
    ) = withContext(Dispatchers.IO) {
        // Any bytes already in target count as an earlier partial download. For example, a
        // 4_000-byte file sends "bytes=4000-".
        val partialOffset = if (target.exists()) target.length() else 0L
        val builder = HttpRequest.newBuilder(URI(url))
            .timeout(Duration.ofMinutes(30))
            .GET()
        if (partialOffset > 0) builder.header("Range", "bytes=$partialOffset-")
        val res = client.send(builder.build(), HttpResponse.BodyHandlers.ofInputStream())

        // 200 — server Range'ni e'tiborsiz qoldirdi (yoki yangi yuklash): butun fayl,
        // qismni qayta yozamiz. 206 — davom. 416 — so'ralgan oraliq yo'q: hech narsa yozmaymiz.
        val append = when (res.statusCode()) {
            200 -> false
            206 -> true
            // The existing file is left as it is, and onProgress is never called.
            416 -> {
                res.body().close()
                return@withContext
            }
            else -> {
                res.body().close()
                throw IOException("HTTP ${res.statusCode()}")
            }
        }
        // On 200 the file is rewritten from zero, so the reported progress starts at 0 even if
        // partialOffset was nonzero.
        val startOffset = if (append) partialOffset else 0L
        val contentLength = res.headers().firstValueAsLong("Content-Length").orElse(-1L)
        // Example: 4_000 bytes kept plus a 206 with Content-Length 6_000 gives a total of 10_000.
        // A missing header gives -1.
        val total = if (contentLength >= 0) startOffset + contentLength else -1L

        res.body().use { input ->
            FileOutputStream(target, append).use { output ->
                val buf = ByteArray(65536)
                var downloaded = startOffset
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    output.write(buf, 0, n)
                    downloaded += n
                    // Called on the IO thread after every chunk of up to 64 KiB, with counts that
                    // include the resumed prefix.
                    onProgress(downloaded, total)
                }
            }
        }
    }
}
