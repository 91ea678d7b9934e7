/*
 * Holds a default base URL equal to the PROD endpoint value.
 */
package uz.xsoft.dradelix.core.config

object DradelixApiConfig {
    const val DEFAULT_BASE_URL = "https://shop.example"
}
