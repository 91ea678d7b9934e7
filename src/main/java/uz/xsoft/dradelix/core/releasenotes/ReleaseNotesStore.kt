/*
 * Keeps, for each app, the last seen version code and whether a baseline has been recorded.
 */
package uz.xsoft.dradelix.core.releasenotes

interface ReleaseNotesStore {
    fun getLastSeenVersionCode(app: DradeLixAppKind): Int

    fun setLastSeenVersionCode(app: DradeLixAppKind, versionCode: Int)

    fun isBaselineInitialized(app: DradeLixAppKind): Boolean

    fun setBaselineInitialized(app: DradeLixAppKind)
}
