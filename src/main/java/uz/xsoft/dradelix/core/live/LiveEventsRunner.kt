/*
 * Keeps a shop's live event stream open in an endless loop and turns its events into connection
 * state, refresh requests and changes on the bus. Each pass reads the current shop id, calls
 * listen with a handler, picks a wait from how listen ended, and sleeps with jitter before
 * reconnecting. The failures counter is shared by the handler and the catch blocks, so a ready
 * event resets the backoff that later errors grow.
 */
package uz.xsoft.dradelix.core.live

import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * Do'konning jonli SSE oqimini tinglaydi va hodisalarni [LiveChanges] bus'iga uzatadi.
 *
 *  - backend “ready” yuborganda — ulanish holati Online bo'ladi, xatolar hisobi nolga
 *    tushadi va BIR marta requestRefreshAll ishga tushadi.
 *  - backend “changed” yuborganda — LiveChange'ga parse qilinadi → shopId bo'yicha
 *    filtrlanadi → bus'ga emit qilinadi.
 *  - oqim uzilsa — Offline + jitter'li backoff bilan avtomatik qayta ulanish.
 *    {@link uz.xsoft.dradelix.core.live.LiveStreamUnavailableException} bo'lsa —
 *    unavailableRetryMs kutiladi.
 *  - shop hozircha yo'q bo'lsa — tarmoq chaqirilmaydi, noShopRetryMs dan keyin qayta tekshiriladi.
 */
class LiveEventsRunner(
    private val stream: LiveEventStream,
    private val shopIdProvider: () -> Long?,
    private val timings: LiveTimings = LiveTimings(),
    private val random: () -> Double = { Random.nextDouble() },
    private val bus: LiveChanges = LiveChanges,
) {
    /**
     * Bekor qilinguncha oqimni tinglaydi va qayta ulanadi; tugaganda holat Offline bo'ladi.
     */
    suspend fun runForeground() {
        // Counts generic failures since the last ready event: three errors in a row before any
        // ready give backoffFor(0), backoffFor(1) and backoffFor(2).
        var failures = 0
        try {
            while (true) {
                // The provider is read again on every pass, so a change of shop takes effect on
                // the next reconnect.
                val shopId = shopIdProvider()
                if (shopId == null) {
                    // shop tanlanmaguncha shunchaki qayta tekshiramiz.
                    delay(timings.noShopRetryMs)
                    continue
                }
                // The cancellation catch must stay ahead of the generic Exception catch; otherwise
                // cancellation would count as a failure and the loop would keep running.
                val waitMs = try {
                    stream.listen(shopId) { event ->
                        when (event.name) {
                            // Events named anything other than the two constants are ignored.
                            EVENT_READY -> {
                                // oqim ochildi — uzilish davridagi o'zgarishlar yo'qolmasligi
                                // uchun hamma narsa qayta yuklanadi.
                                bus.setConnected(true)
                                failures = 0
                                bus.requestRefreshAll()
                            }
                            EVENT_CHANGED -> {
                                // A payload that cannot be parsed drops only this event, because
                                // the labeled return exits the handler, not listen.
                                val change = parseLiveChange(event.data) ?: return@listen
                                // boshqa shopga tegishli o'zgarishlar o'tkazib yuboriladi.
                                val local = change.takeIf { change.shopId == null || it.shopId == shopId }
                                // Changes with no shop id also pass the filter and are emitted.
                                if (local != null) bus.emit(local)
                            }
                        }
                    }
                    // listen() me'yorida yakunlansa ham qayta ulanadi —
                    // backoff indeksi boshidan olinadi.
                    timings.backoffFor(0)
                } catch (e: CancellationException) {
                    // korutinning o'zi to'xtatilgan — qayta ulanmaymiz.
                    throw e
                } catch (e: LiveStreamUnavailableException) {
                    // oqim mavjud emas — uzoqroq interval bilan kutamiz.
                    timings.unavailableRetryMs
                } catch (e: Exception) {
                    // boshqa har qanday uzilish — eksponentsial backoff.
                    timings.backoffFor(failures++)
                }
                // Runs after every way listen can end, so the state stays Offline during the wait.
                bus.setConnected(false)
                // jitter qayta ulanishlarni vaqt bo'yicha taqsimlaydi.
                delay(timings.withJitter(waitMs, random()))
            }
        } finally {
            // Also runs on cancellation or on an exception thrown from a delay, so the state ends
            // Offline however the loop exits.
            bus.setConnected(false)
        }
    }

    companion object {
        /** Oqim ochilganini bildiruvchi SSE hodisasi (event:) nomi */
        const val EVENT_READY = "ready"
        /** Jonli o'zgarish hodisasi nomi */
        const val EVENT_CHANGED = "changed"
    }
}
