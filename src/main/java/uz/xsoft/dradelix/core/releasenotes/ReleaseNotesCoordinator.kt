/*
 * Decides whether to show release notes and where to load them from. It compares the running
 * version code with the last seen code in ReleaseNotesStore, and every method reads
 * platformAppVersion afresh.
 */
package uz.xsoft.dradelix.core.releasenotes

import cafe.adriel.voyager.core.screen.Screen
import uz.xsoft.dradelix.core.config.resolveDradeLixApiBaseUrl

class ReleaseNotesCoordinator(
    private val store: ReleaseNotesStore,
) {
    fun shouldShowOnLaunch(app: DradeLixAppKind): Boolean {
        val current = platformAppVersion()
        // On the first check for an app, the current code is recorded and false is returned, so a
        // first install shows no notes. After that, a higher code returns true until markSeen is
        // called.
        if (!store.isBaselineInitialized(app)) {
            store.setLastSeenVersionCode(app, current.code)
            store.setBaselineInitialized(app)
            return false
        }
        return current.code > store.getLastSeenVersionCode(app)
    }

    fun currentVersion(): AppVersionInfo = platformAppVersion()

    fun pageUrl(app: DradeLixAppKind): String {
        val version = platformAppVersion()
        val base = resolveDradeLixApiBaseUrl().trimEnd('/')
        // For example, MANAGER at version 2.1 gives <base>/api/v1/release-notes/manager-2.1.html,
        // and trimEnd prevents a double slash.
        return "$base/api/v1/release-notes/${app.slug}-${version.name}.html"
    }

    fun bundledHtml(app: DradeLixAppKind): String? =
        loadBundledReleaseNotesHtml(app, platformAppVersion().name)

    fun markSeen(app: DradeLixAppKind) {
        store.setLastSeenVersionCode(app, platformAppVersion().code)
    }

    /** Yangilanishdan keyin patch yozuvlari, keyin avvalgi maqsad ekrani. */
    fun screenAfterUpdate(app: DradeLixAppKind, destination: Screen): Screen =
        if (shouldShowOnLaunch(app)) {
            DradeLixReleaseNotesScreen(app, DradeLixReleaseNotesMode.AfterUpdate(destination))
        } else {
            destination
        }
}
