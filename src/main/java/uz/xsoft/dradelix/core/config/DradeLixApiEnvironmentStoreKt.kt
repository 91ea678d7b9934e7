/*
 * Picks the API base URL in this order: a non-blank DRADELIX_API_URL override, PROD for release
 * builds, then the stored environment for debug builds.
 */
@file:JvmName("DradeLixApiEnvironmentStoreKt")

package uz.xsoft.dradelix.core.config

import uz.xsoft.dradelix.core.debug.isDebugBuild
import uz.xsoft.dradelix.core.platform.platformGetenv

/** Faol HTTP base URL: `DRADELIX_API_URL` muhit o‘zgaruvchisi yoki PROD/DEV. */
fun resolveDradeLixApiBaseUrl(): String {
    // A whitespace-only value trims to blank and falls through.
    platformGetenv("DRADELIX_API_URL")?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
    if (!isDebugBuild()) {
        // Release build: doim PROD.
        return DradeLixApiEndpoints.urlFor(DradeLixApiEnvironment.PROD)
    }
    return DradeLixApiEndpoints.urlFor(DradeLixApiEnvironmentStore.get())
}

/**
 * Ignores the DRADELIX_API_URL override, so the label follows only build type and stored choice.
 */
fun currentDradeLixApiEnvironmentLabel(): String {
    if (!isDebugBuild()) {
        return DradeLixApiEndpoints.labelFor(DradeLixApiEnvironment.PROD)
    }
    return DradeLixApiEndpoints.labelFor(DradeLixApiEnvironmentStore.get())
}
