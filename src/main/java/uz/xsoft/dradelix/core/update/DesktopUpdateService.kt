/*
 * Runs the desktop update cycle: a background loop or a manual call queries the update endpoint,
 * turns the reply into an AppUpdateInfo, downloads the file to a .part sibling, checks its SHA-256
 * and renames it into the updates directory. All progress goes out through one MutableStateFlow,
 * and its phase decides which actions may run. Installing writes a pending.properties marker
 * before the installer starts. On the next start, detectPreviousInstall reads that marker, reports
 * the outcome and deletes it. Telemetry events are posted fire-and-forget on the same scope,
 * except the install-start event, which blocks briefly.
 */
package uz.xsoft.dradelix.core.update

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Properties
import java.util.UUID
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import uz.xsoft.dradelix.core.config.resolveDradeLixApiBaseUrl
import uz.xsoft.dradelix.core.releasenotes.platformAppVersion

// Desktop yangilanish servisi. Jarayon: tekshir → yukla → SHA-256 → o'rnatuvchini
// ishga tushir.
class DesktopUpdateService(
    private val app: String,
    private val shopIdProvider: () -> Long? = { null },
    // O'rnatishdan oldin kutiladigan tozalash (ko'pi bilan FLUSH_TIMEOUT_MS).
    private val flushBeforeInstall: suspend () -> Unit = {},
    private val exitApp: () -> Unit = { exitProcess(0) },
    private val baseUrlProvider: () -> String = { resolveDradeLixApiBaseUrl() },
    private val currentVersion: String = platformAppVersion().name,
    private val dir: File = File(System.getProperty("user.home"), ".dradelix/updates"),
    private val http: DesktopUpdateHttp = JdkDesktopUpdateHttp(),
    private val installer: DesktopInstaller = DesktopInstaller.forCurrentOs(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    // null: versiya kodi va -Dtezsot.updater bo'yicha aniqlanadi; aks holda majburan yoqiladi/o'chiriladi.
    private val enabledOverride: Boolean? = null,
) : AppUpdateController {

    // ignoreUnknownKeys lets the server add fields to the envelope or DTO without breaking
    // decoding.
    private val json = Json { ignoreUnknownKeys = true }
    // Null when DesktopVersion.codeOf returns null; that disables the service unless overridden,
    // and fetchLatest then sends versionCode=0.
    private val currentCode = DesktopVersion.codeOf(currentVersion)

    // Versiya kodi aniqlanmasa yoki -Dtezsot.updater=false bo'lsa — yangilanish oqimi o'chiq.
    private val enabled = enabledOverride
        ?: (currentCode != null && System.getProperty("dradelix.updater") != "false")

    // Used only through tryLock, so a check that overlaps another is dropped, not queued.
    private val checkMutex = Mutex()
    // Assigned once by start and never cleared, so later start calls return at the guard.
    private var loopJob: Job? = null

    // autoInstallSupported is seeded from the installer's capability; installNow checks it only
    // after the browser fallback.
    private val _state = MutableStateFlow(
        AppUpdateUiState(
            enabled = enabled,
            currentVersion = currentVersion,
            autoInstallSupported = installer.supportsAutoInstall,
        ),
    )
    override val state: StateFlow<AppUpdateUiState> = _state.asStateFlow()

    // Birinchi tekshirish FIRST_CHECK_DELAY_MS dan keyin, so'ng har CHECK_INTERVAL_MS da.
    fun start() {
        // A disabled service never reads the pending marker or schedules checks.
        if (!enabled || loopJob != null) return
        // Oldingi o'rnatish natijasini tsikl boshlanishidan oldin aniqlaymiz.
        detectPreviousInstall()
        // The loop delays after each check, not on a fixed clock. If start runs at t=0 and each
        // check takes 3 s, checks begin at 10 s, 4 h 13 s, 8 h 16 s and so on.
        loopJob = scope.launch {
            delay(FIRST_CHECK_DELAY_MS)
            while (true) {
                runCheck(manual = false)
                delay(CHECK_INTERVAL_MS)
            }
        }
    }

    override fun checkNow() {
        if (!enabled) return
        // Runs on its own coroutine. If the loop's check holds the mutex, this call is skipped and
        // CHECKING is never shown.
        scope.launch { runCheck(manual = true) }
    }

    override fun setInstallOnExit(enabled: Boolean) {
        // Only onAppExit reads installOnExit.
        _state.update { it.copy(installOnExit = enabled) }
    }

    override fun setBusyReason(reason: String?) {
        // Nothing in this class reads busyReason; it only reaches state observers.
        _state.update { it.copy(busyReason = reason) }
    }

    override fun installNow() {
        // Reads one snapshot, so the available/canInstallNow checks below all use the same state.
        val s = _state.value
        val info = s.available ?: return
        if (!installer.supportsAutoInstall) {
            // Without auto-install, the button only opens the download URL, whatever the current
            // phase.
            installer.openInBrowser(info.downloadUrl)
            return
        }
        if (!s.canInstallNow) return
        // Setting INSTALLING before launching makes any runCheck that starts meanwhile return
        // early.
        _state.update { it.copy(phase = AppUpdatePhase.INSTALLING) }
        scope.launch {
            // Tozalash tugashini (yoki timeout) kutib, o'rnatuvchini ishga tushiramiz;
            // ishga tushmasa READY holatiga qaytamiz.
            withTimeoutOrNull(FLUSH_TIMEOUT_MS) { runCatching { flushBeforeInstall() } }
            // relaunch=true asks the installer to reopen the app. exitApp runs only after a
            // successful launch.
            if (launchInstaller(info, relaunch = true)) exitApp()
            else _state.update { it.copy(phase = AppUpdatePhase.READY, message = "O'rnatuvchini ishga tushirib bo'lmadi") }
        }
    }

    // Ilova yopilayotganda: holat READY va installOnExit yoqilgan bo'lsa
    // o'rnatuvchini ilovani qayta ochmasdan ishga tushiradi.
    fun onAppExit() {
        val s = _state.value
        val info = s.available ?: return
        if (!enabled || !installer.supportsAutoInstall) return
        if (s.phase != AppUpdatePhase.READY || !s.installOnExit) return
        // Blocks the closing thread so the flush finishes, or times out, before the process ends.
        // The launch result is ignored because the app is exiting anyway.
        runBlocking {
            withTimeoutOrNull(FLUSH_TIMEOUT_MS) { runCatching { flushBeforeInstall() } }
        }
        launchInstaller(info, relaunch = false)
    }

    // Bir vaqtda bitta tekshiruv: mutex band bo'lsa chaqiruv o'tkazib yuboriladi.
    internal suspend fun runCheck(manual: Boolean) {
        if (!checkMutex.tryLock()) return
        try {
            val phase = _state.value.phase
            // A check never overwrites the phase of a running download or install, or starts a
            // second download.
            if (phase == AppUpdatePhase.DOWNLOADING || phase == AppUpdatePhase.INSTALLING) {
                return
            }
            // Only manual checks show CHECKING; periodic checks stay silent until they have a
            // result.
            if (manual) _state.update { it.copy(phase = AppUpdatePhase.CHECKING) }
            val base = baseUrlProvider()
            // Any network or JSON failure in fetchLatest lands here.
            val dto = runCatching { fetchLatest(base) }.getOrElse {
                _state.update {
                    // Tayyor fayl bo'lsa READY saqlanadi; xabar faqat qo'lda
                    // tekshiruvda yoki majburiy yangilanishda almashtiriladi.
                    val readyAvail = it.available?.let { a -> readyFile(a).exists() } == true
                    it.copy(
                        phase = if (readyAvail) AppUpdatePhase.READY else AppUpdatePhase.IDLE,
                        message = when {
                            // A background failure keeps the previous message unless the known
                            // update is mandatory.
                            !manual && !it.mandatory -> it.message
                            else -> "Server bilan aloqa yo'q — keyinroq qayta uriniladi"
                        },
                    )
                }
                return
            }
            // A null result is treated as "up to date": available and mandatory are cleared, so an
            // earlier offer disappears.
            val info = AppUpdatePolicy.toInfo(dto, base)
            if (info == null) {
                _state.update {
                    it.copy(
                        phase = AppUpdatePhase.IDLE,
                        available = null,
                        mandatory = false,
                        message = "Sizda oxirgi versiya ($currentVersion)",
                    )
                }
                return
            }
            // available is set before the branches below, so the UI can show the version while
            // downloading, and it stays set if the download fails.
            _state.update { it.copy(available = info, mandatory = dto.mandatory) }
            // Avto-o'rnatuvchisiz OS — yuklamaymiz, faqat brauzer orqali yuklash taklif qilinadi.
            if (!installer.supportsAutoInstall) {
                // READY here means nothing was downloaded. installNow will open the browser
                // instead.
                _state.update { it.copy(phase = AppUpdatePhase.READY) }
                return
            }
            // Avvalgi seansda allaqachon yuklangan — qayta yuklamaymiz.
            if (readyFile(info).exists()) {
                _state.update { it.copy(phase = AppUpdatePhase.READY) }
                return
            }
            // Runs while the mutex is held, so no other check starts during the download.
            download(info)
        } finally {
            checkMutex.unlock()
        }
    }

    private suspend fun fetchLatest(base: String): DesktopUpdateCheckDto {
        val shop = shopIdProvider()
        val q = buildString {
            // trimEnd keeps a base URL that ends in '/' from producing a double slash before the
            // path.
            append("${base.trimEnd('/')}/api/v1/desktop/updates/latest")
            append("?app=$app&platform=${installer.platform}&versionCode=${currentCode ?: 0}")
            // Only deviceId is URL-encoded. app, platform and shopId are appended as they are, and
            // shopId is omitted when the provider returns null.
            append("&deviceId=${URLEncoder.encode(deviceId(), Charsets.UTF_8)}")
            if (shop != null) append("&shopId=$shop")
        }
        val text = http.get(q)
        // A missing data field becomes an empty default DTO rather than an error.
        return json.decodeFromString(ApiEnvelope.serializer(DesktopUpdateCheckDto.serializer()), text).data
            ?: DesktopUpdateCheckDto()
    }

    private suspend fun download(info: AppUpdateInfo) {
        dir.mkdirs()
        val finalFile = readyFile(info)
        // Downloads go to "<name>.part", so an unfinished file never matches readyFile and is
        // never taken as ready.
        val tmp = File(dir, "${finalFile.name}.part")
        _state.update { it.copy(phase = AppUpdatePhase.DOWNLOADING, progress = 0f) }
        val ok = runCatching {
            http.download(info.downloadUrl, tmp) { downloaded, total ->
                val t = if (total > 0) total else info.sizeBytes
                if (t > 0) _state.update {
                    it.copy(progress = (downloaded.toFloat() / t).coerceIn(0f, 1f))
                }
            }
            // sha256 returns lowercase hex and the comparison is case-sensitive, so info.sha256
            // must be lowercase to match.
            sha256(tmp) == info.sha256
        }.getOrDefault(false)
        if (!ok) {
            // To'liq hajmga yetgan, lekin hash'i mos kelmagan .part o'chiriladi;
            // chala .part qoldiriladi.
            if (tmp.exists() && (info.sizeBytes <= 0 || tmp.length() >= info.sizeBytes)) {
                tmp.delete()
            }
            postEvent(stage = "FAILED", toVersion = info.version, error = "download")
            _state.update {
                it.copy(
                    phase = AppUpdatePhase.IDLE,
                    progress = 0f,
                    message = "Yuklab bo'lmadi — keyinroq qayta uriniladi",
                )
            }
            return
        }
        // Boshqa (eski) o'rnatuvchi fayllarni o'chiramiz.
        dir.listFiles()?.filter { it.isFile && isInstallerFile(it) && it.name != finalFile.name }
            ?.forEach { it.delete() }
        // After the rename, readyFile(info).exists() becomes true, which later checks and
        // launchInstaller rely on.
        tmp.renameTo(finalFile)
        postEvent(stage = "DOWNLOADED", toVersion = info.version)
        _state.update { it.copy(phase = AppUpdatePhase.READY, progress = 1f, message = null) }
    }

    private fun launchInstaller(info: AppUpdateInfo, relaunch: Boolean): Boolean {
        // Returns true only if the ready file exists and writing the marker and launching the
        // installer both succeed.
        val file = readyFile(info)
        if (!file.exists()) return false
        return runCatching {
            // Pending belgisi o'rnatuvchi ishga tushishidan oldin yoziladi.
            writePending(info)
            installer.launchDetached(file, dir, relaunch)
            // Runs before exitApp in installNow, so the event gets up to 2 s to be sent before the
            // process ends.
            postEventBlocking(stage = "INSTALL_STARTED", toVersion = info.version, error = null)
            true
        }.getOrElse {
            // Ishga tushmagan o'rnatuvchi uchun pending belgisi qolmasin.
            pendingFile().delete()
            false
        }
    }

    // Oldingi o'rnatish natijasini aniqlaydi, serverga xabar beradi va pending
    // belgisini o'chiradi.
    internal fun detectPreviousInstall() {
        // No marker, or an unreadable one, means nothing to report.
        val pending = readPending() ?: return
        // A missing or non-numeric targetCode reaches installOutcome as null.
        val targetCode = pending.getProperty("targetCode")?.toLongOrNull()
        val targetVersion = pending.getProperty("targetVersion").orEmpty()
        when (AppUpdatePolicy.installOutcome(targetCode, currentCode)) {
            InstallOutcome.INSTALLED -> {
                val fromVersion = pending.getProperty("fromVersion").orEmpty()
                postEvent(stage = "INSTALLED", toVersion = targetVersion, from = fromVersion)
                // O'rnatilgach yuklangan o'rnatuvchilar endi kerak emas.
                dir.listFiles()?.filter { isInstallerFile(it) }?.forEach { it.delete() }
            }
            InstallOutcome.FAILED -> {
                val rcFile = File(dir, "install.rc")
                // If install.rc is absent, the error reads "<platform> rc=?".
                val rc = if (rcFile.exists()) rcFile.readText().trim() else null
                postEvent(stage = "FAILED", toVersion = targetVersion, error = "${installer.platform} rc=${rc ?: "?"}")
                // Exposes the version whose install did not take effect so the UI can mention it.
                _state.update { it.copy(lastInstallFailedVersion = targetVersion) }
            }
            InstallOutcome.NONE -> {}
        }
        // Deleted after every outcome, NONE included, so each install is reported only once.
        pendingFile().delete()
    }

    // Fayl nomi yuklash URL'ining oxirgi qismidan olinadi; bo'sh bo'lsa versiyadan tuziladi.
    private fun readyFile(info: AppUpdateInfo): File {
        // "…/DradeLix-2.0.msi?t=1" gives "DradeLix-2.0.msi". A URL ending in '/' gives a blank name,
        // so the version-based fallback is used.
        val name = info.downloadUrl.substringAfterLast('/').substringBefore('?')
            .ifBlank { "DradeLix-${info.version}.${installer.fileExtension}" }
        return File(dir, name)
    }

    // Faqat o'rnatuvchi kengaytmali fayllar (boshqa fayllarni o'chirmaymiz).
    private fun isInstallerFile(f: File): Boolean = INSTALLER_EXTENSIONS.any { f.name.endsWith(".$it") }

    // --- pending belgisi ---

    private fun pendingFile(): File = File(dir, "pending.properties")

    // Writes the three keys that detectPreviousInstall reads back.
    private fun writePending(info: AppUpdateInfo) {
        dir.mkdirs()
        val p = Properties().apply {
            setProperty("targetVersion", info.version)
            setProperty("targetCode", info.versionCode.toString())
            setProperty("fromVersion", currentVersion)
        }
        FileOutputStream(pendingFile()).use { p.store(it, "DradeLix pending update") }
    }

    private fun readPending(): Properties? {
        val f = pendingFile()
        if (!f.exists()) return null
        // A file that cannot be parsed yields null, the same as a missing one.
        return runCatching { Properties().apply { FileInputStream(f).use { load(it) } } }.getOrNull()
    }

    // --- qurilma id + telemetriya (best-effort, yuborish xatolari e'tiborsiz) ---

    // Qurilma id'si dir'ning ota katalogida saqlanadi; bo'lmasa yangisi yaratiladi.
    private fun deviceId(): String {
        // With the default dir this is ~/.dradelix/device-id, outside the updates directory, so the
        // installer cleanup never touches it.
        val f = File(dir.parentFile, "device-id")
        if (f.exists()) {
            val existing = f.readText().trim()
            if (existing.isNotBlank()) return existing
        }
        val id = UUID.randomUUID().toString()
        // Write failures are ignored. The id is still returned, but the next call will create a
        // different one.
        runCatching { f.parentFile?.mkdirs(); f.writeText(id) }
        return id
    }

    // from defaults to the running version. INSTALLED events pass the stored fromVersion instead,
    // because the running version is by then the new one.
    private fun eventBody(stage: String, toVersion: String, error: String?, from: String = currentVersion): String {
        return kotlinx.serialization.json.buildJsonObject {
            put("deviceId", deviceId())
            put("app", app)
            put("platform", installer.platform)
            put("fromVersion", from)
            put("toVersion", toVersion)
            put("stage", stage)
            // Caps the error text at 1000 characters.
            if (error != null) put("error", error.take(1000))
            shopIdProvider()?.let { put("shopId", it) }
        }.toString()
    }

    private fun postEvent(stage: String, toVersion: String, error: String? = null, from: String = currentVersion) {
        // The body and base URL are built on the caller's thread, including any file access in
        // deviceId; only the HTTP call is launched.
        val body = eventBody(stage, toVersion, error, from)
        val base = baseUrlProvider().trimEnd('/')
        scope.launch {
            // Send failures are swallowed, so telemetry never affects the update flow.
            runCatching { http.postJson("$base/api/v1/desktop/updates/events", body) }
        }
    }

    // Ilova yopilishidan oldin yuboriladi, shuning uchun EVENT_TIMEOUT_MS gacha kutiladi.
    private fun postEventBlocking(stage: String, toVersion: String, error: String? = null) {
        val body = eventBody(stage, toVersion, error)
        val base = baseUrlProvider().trimEnd('/')
        runBlocking {
            // On timeout the block yields null, which is ignored.
            withTimeoutOrNull(EVENT_TIMEOUT_MS) {
                runCatching { http.postJson("$base/api/v1/desktop/updates/events", body) }
            }
        }
    }

    companion object {
        // Birinchi tekshirish 10 sekunddan keyin, so'ng har 4 soatda bir marta.
        const val FIRST_CHECK_DELAY_MS: Long = 10_000
        /**
         * 4 × 60 × 60 × 1000 = 14,400,000 ms.
         */
        const val CHECK_INTERVAL_MS: Long = 4 * 60 * 60 * 1000L

        // O'rnatishdan oldingi tozalash uchun maksimal kutish.
        private const val FLUSH_TIMEOUT_MS: Long = 5_000
        private const val EVENT_TIMEOUT_MS: Long = 2_000

        /**
         * Files with any other extension are never deleted by the cleanup passes, even if
         * readyFile gave them that name.
         */
        private val INSTALLER_EXTENSIONS: List<String> = listOf("msi", "dmg")

        /**
         * Reads in 64 KiB chunks so large installers are not loaded into memory. The result is 64
         * lowercase hex characters (32 bytes).
         */
        fun sha256(file: File): String {
            val md = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { input ->
                val buf = ByteArray(65536)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    md.update(buf, 0, n)
                }
            }
            // %02x pads each byte to two digits, and negative Byte values print unsigned, so -1
            // becomes "ff".
            return md.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
