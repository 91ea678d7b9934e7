/*
 * String constants naming the client applications.
 */
package uz.xsoft.dradelix.core.network

object DradelixClientApp {
    const val SELLER = "SELLER"
    const val MANAGER = "MANAGER"
    const val ADMIN = "ADMIN"
    const val CONTENT = "CONTENT"
}
