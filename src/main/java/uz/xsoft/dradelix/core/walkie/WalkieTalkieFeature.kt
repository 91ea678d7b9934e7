/*
 * Gates the walkie-talkie platform layer behind a feature flag held in process-wide state.
 * syncEnabled records the flag and then either restores or stops the platform. start proceeds only
 * after a sync has set the flag to true, and onLogout clears the flag and stops the platform.
 */
package uz.xsoft.dradelix.core.walkie

import cafe.adriel.voyager.core.screen.Screen
import uz.xsoft.dradelix.core.domain.model.FeatureFlags

object WalkieTalkieFeature {
    @Volatile
    private var allowed: Boolean? = null

    fun isMenuVisible(flags: FeatureFlags?): Boolean = flags?.walkieTalkie ?: false

    fun syncEnabled(flags: FeatureFlags?) {
        syncEnabled(flags?.walkieTalkie ?: false)
    }

    fun syncEnabled(enabled: Boolean) {
        allowed = enabled
        if (enabled) {
            WalkieTalkiePlatform.restoreIfNeeded()
        } else {
            WalkieTalkiePlatform.stop()
        }
    }

    fun canOperate(): Boolean = allowed == true

    fun start(session: WalkieTalkieSession) {
        if (!canOperate()) return
        WalkieTalkiePlatform.start(session)
    }

    fun stop() {
        WalkieTalkiePlatform.stop()
    }

    fun onLogout() {
        allowed = false
        WalkieTalkiePlatform.stop()
    }

    fun screen(shopId: String, userId: String, displayName: String): Screen =
        WalkieTalkieScreen(shopId, userId, displayName)
}
