/*
 * Maps each API environment to its base URL and display label; both whens are exhaustive, so a new
 * enum constant must be handled in each.
 */
package uz.xsoft.dradelix.core.config

object DradeLixApiEndpoints {
    const val PROD = "https://shop.example"
    const val DEV = "https://shop.example:8090"

    fun urlFor(environment: DradeLixApiEnvironment): String = when (environment) {
        DradeLixApiEnvironment.PROD -> PROD
        DradeLixApiEnvironment.DEV -> DEV
    }

    fun labelFor(environment: DradeLixApiEnvironment): String = when (environment) {
        DradeLixApiEnvironment.PROD -> "PROD"
        DradeLixApiEnvironment.DEV -> "DEV (:8090)"
    }
}
