/*
 * Allows one running desktop process per app name by holding an OS file lock on a .lock file. A
 * later launch that finds the lock taken writes a random UUID into the .activate file and gets
 * null from acquire. The lock holder runs a daemon thread that sleeps pollMs, rereads .activate,
 * and increments activations whenever the text differs from the last value seen. If the lock file
 * cannot be opened or locked, acquire still returns an instance, without a lock or a polling
 * thread.
 */
package uz.xsoft.dradelix.core.platform

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Desktop ilova uchun yagona nusxa: `.lock` faylidagi `FileLock` orqali.
 *
 * Ikkinchi nusxa `.activate` fayliga yangi signal yozadi; lockni egallagan nusxa
 * faylni davriy tekshirib, signal o'zgarganda [activations]ni oshiradi.
 */
class DesktopSingleInstance private constructor(
    private val channel: FileChannel?,
    private val lock: FileLock?,
    private val activateFile: File,
    pollMs: Long,
) {
    private val _activations = MutableStateFlow(0)

    /** Boshqa nusxa `.activate` faylini yangilagan har safar oshadi. */
    val activations: StateFlow<Int> = _activations.asStateFlow()

    /**
     * Seeded with whatever is already on disk, so a .activate file left from an earlier run does
     * not count as a new activation.
     */
    private var lastSignal: String? = readSignal(activateFile)

    @Volatile
    private var closed = false

    init {
        // Without a lock, no thread is started, and activations only change through pollOnce.
        if (lock != null) {
            val t =
                Thread({
                    // closed is checked only after each sleep, so the loop can run one more poll
                    // after release.
                    while (!closed) {
                        try {
                            Thread.sleep(pollMs)
                        } catch (_: InterruptedException) {
                            return@Thread
                        }
                        val s = readSignal(activateFile)
                        // A missing or unreadable file gives null and leaves lastSignal unchanged.
                        if (s != null && s != lastSignal) {
                            lastSignal = s
                            _activations.update { it + 1 }
                        }
                    }
                }, "dradelix-single-instance")
            // As a daemon thread, the poller never keeps the JVM alive at exit.
            t.isDaemon = true
            t.start()
        }
    }

    /** Signalni bir marta tekshiradi — bitta tick. */
    internal fun pollOnce() {
        val s = readSignal(activateFile) ?: return
        if (s != lastSignal) {
            lastSignal = s
            _activations.update { it + 1 }
        }
    }

    fun release() {
        // Setting closed first ends the polling loop. lock and channel are null when acquire fell
        // back, which is why the calls are null-safe.
        closed = true
        runCatching { lock?.release() }
        runCatching { channel?.close() }
    }

    companion object {
        /**
         * Yagona nusxani egallaydi.
         *
         * @param app `.lock` va `.activate` fayllari nomi.
         * @param dir fayllar papkasi, standart `${user.home}/.dradelix`.
         * @param pollMs — activation file'ni tekshirish oralig'i (ms).
         * @return lock olinsa (yoki lock fayli ishlamasa) `DesktopSingleInstance`; boshqa nusxa
         *   lockni ushlab turgan bo'lsa, unga signal yozib `null`.
         */
        fun acquire(
            app: String,
            dir: File = File(System.getProperty("user.home"), ".dradelix"),
            pollMs: Long = 400,
        ): DesktopSingleInstance? {
            val activateFile = File(dir, "$app.activate")
            val channel: FileChannel =
                runCatching {
                    // If the folder still does not exist, opening the lock file throws and the
                    // unlocked fallback is returned.
                    dir.mkdirs()
                    RandomAccessFile(File(dir, "$app.lock"), "rw").channel
                }.getOrElse { return DesktopSingleInstance(null, null, activateFile, pollMs) }

            val locked: FileLock? = try {
                // tryLock returns null when another process holds the lock.
                channel.tryLock()
            } catch (_: OverlappingFileLockException) {
                // Lock shu JVM ichida allaqachon olingan — boshqa nusxa sifatida qaraladi.
                null
            } catch (_: Exception) {
                // Any other locking error is treated like an unusable lock file, and the app runs
                // unlocked instead of refusing to start.
                runCatching { channel.close() }
                return DesktopSingleInstance(null, null, activateFile, pollMs)
            }
            if (locked == null) {
                runCatching { channel.close() }
                // A fresh UUID always differs from the holder's last signal. Two launches within
                // one poll interval are counted as one activation.
                runCatching { activateFile.writeText(java.util.UUID.randomUUID().toString()) }
                return null
            }
            return DesktopSingleInstance(channel, locked, activateFile, pollMs)
        }

        /**
         * Any read failure counts as no signal.
         */
        private fun readSignal(file: File): String? =
            runCatching { if (file.exists()) file.readText() else null }.getOrNull()
    }
}
