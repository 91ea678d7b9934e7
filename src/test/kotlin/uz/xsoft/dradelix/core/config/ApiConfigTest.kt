/*
 * Checks that the base URL follows the environment saved in DradeLixApiEnvironmentStore, for both
 * PROD and DEV.
 */
package uz.xsoft.dradelix.core.config

import kotlin.test.Test
import kotlin.test.assertEquals

class ApiConfigTest {
    @Test
    fun baseUrlFollowsTheSavedEnvironment() {
        DradeLixApiEnvironmentStore.set(DradeLixApiEnvironment.PROD)
        assertEquals("https://shop.example", resolveDradeLixApiBaseUrl())
        DradeLixApiEnvironmentStore.set(DradeLixApiEnvironment.DEV)
        assertEquals("https://shop.example:8090", resolveDradeLixApiBaseUrl())
    }
}
