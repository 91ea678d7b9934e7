/*
 * Keeps seen codes and baselines in in-memory collections, so they last only as long as this
 * instance. An app that has not been recorded reads as code 0 and as not baselined, so each new
 * instance starts again at a first launch.
 */
package uz.xsoft.dradelix.core.releasenotes

class ReleaseNotesStoreDesktop : ReleaseNotesStore {
    private val seen = mutableMapOf<DradeLixAppKind, Int>()
    private val baseline = mutableSetOf<DradeLixAppKind>()

    override fun getLastSeenVersionCode(app: DradeLixAppKind): Int = seen[app] ?: 0

    override fun setLastSeenVersionCode(app: DradeLixAppKind, versionCode: Int) {
        seen[app] = versionCode
    }

    override fun isBaselineInitialized(app: DradeLixAppKind): Boolean = baseline.contains(app)

    override fun setBaselineInitialized(app: DradeLixAppKind) {
        baseline.add(app)
    }
}
