/*
 * Detects a macOS launch from a temporary jpackage build copy and, if an installed copy of the
 * same bundle exists elsewhere, opens that copy instead. redirectIfTransient runs the checks in
 * order: enabled flag and OS name, then isTransientBuildCopy on the path, then installedCopyFor to
 * find a target, and only then the injected open callback.
 */
package uz.xsoft.dradelix.core.diagnostics

import uz.xsoft.dradelix.core.update.MacDmgInstaller
import java.io.File

/**
 * Ilova vaqtinchalik jpackage nusxasidan ochilganini aniqlaydi va asl o'rnatilgan nusxani
 * (`/Applications/` yoki `~/Applications/` dagi) qaytadan ochadi.
 *
 * Sof: barcha yon ta'sir `open(File)` parametri orqali — test haqiqiy Mac/fayl tizimisiz.
 * Xavfsizlik: o'z-o'zini redirect'lashdan saqlanish uchun ochiladigan joy ≠ vaqtinchalik nusxa.
 */
object DesktopLaunchGuard {

    /** Fayl manzili vaqtinchalik jpackage buildiga tegishlimi: manzilda `/jdk.jpackage` bo'lishi kerak. */
    fun isTransientBuildCopy(appPath: String?): Boolean {
        // Backslashes become slashes first so Windows-style paths still match, and a null path
        // counts as not transient.
        val p = appPath?.replace('\\', '/') ?: return false
        val packaged = "/jdk.jpackage"
        return packaged in p
    }

    /** Asl o'rnatilgan nusxani qidiradi: `/Applications`, keyin `~/Applications`.
     *  Topilmasa yoki u ayni shu jpackage nusxasi bo'lsa — `null` (o'z-o'zini redirect'lamaslik). */
    fun installedCopyFor(
        appPath: String?,
        candidatesRoots: List<File> = listOf(
            File("/Applications"),
            File(System.getProperty("user.home"), "Applications"),
        ),
    ): File? {
        // No bundle for the path means no target. Roots are tried in list order and the first
        // existing directory wins. Comparing canonical paths skips a candidate that resolves to
        // the running bundle itself, for example through a symlink.
        val bundle = MacDmgInstaller.appBundleOf(appPath) ?: return null
        return candidatesRoots
            .map { File(it, bundle.name) }
            .firstOrNull { it.isDirectory && it.canonicalPath != bundle.canonicalPath }
    }

    /**
     * Agar hozir vaqtinchalik jpackage nusxasidan ochilgan bo'lsa — asl o'rnatilganini ochib, `true`
     * qaytaradi. Aks holda `false` (hech narsa o'zgartirmaydi: Mac emas, allaqachon asl nusxa,
     * asl nusxa topilmadi yoki o'chirilgan).
     *
     * @param appPath joriy ishga-tushirish manzili (odatda `System.getProperty("jpackage.app-path")`).
     * @param open yon ta'sir: ilovani ochadi (haqiqiy: `open` buyrug'i; testda qo'lda).
     * @param enabled `-Dtezsot.launchGuard=false` bilan o'chirish mumkin.
     */
    fun redirectIfTransient(
        appPath: String? = System.getProperty("jpackage.app-path"),
        osName: String = System.getProperty("os.name").orEmpty(),
        enabled: Boolean = System.getProperty("dradelix.launchGuard").orEmpty() != "false",
        open: (File) -> Boolean = ::openMacApp,
    ): Boolean {
        // The prefix match ignores case, so "Mac OS X" passes, while "Linux" returns false before
        // any file checks.
        if (!enabled || !osName.startsWith("Mac", ignoreCase = true)) return false
        if (!isTransientBuildCopy(appPath)) return false
        val installed = installedCopyFor(appPath) ?: return false
        System.err.println(
            "DradeLix: vaqtinchalik jpackage nusxasidan ochildi ($appPath) → ${installed.path} (TZS-0277)",
        )
        // Ochish xato bersa — false.
        return runCatching { open(installed) }.getOrDefault(false)
    }

    /**
     * Returns true as soon as the shell process starts and does not wait for open to succeed; an
     * exception from start is caught by runCatching in redirectIfTransient. The path is passed as
     * $0, a separate argument, so spaces in it need no escaping.
     */
    private fun openMacApp(app: File): Boolean {
        // 1 soniya kutib, keyin `open` bilan ochadi; `exec` — sh darhol `open`ga o'tadi.
        // Chiqish va xato oqimlari tashlab yuboriladi.
        ProcessBuilder("/bin/sh", "-c", "sleep 1; exec /usr/bin/open \"\$0\"", app.absolutePath)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        return true
    }
}
