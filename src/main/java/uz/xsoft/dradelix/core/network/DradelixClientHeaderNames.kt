/*
 * Custom HTTP header names carrying the client's app, version and device details.
 */
package uz.xsoft.dradelix.core.network

object DradelixClientHeaderNames {
    const val APP = "X-DradeLix-App"
    const val APP_VERSION = "X-DradeLix-App-Version"
    const val APP_VERSION_CODE = "X-DradeLix-App-Version-Code"
    const val OS = "X-DradeLix-Os"
    const val OS_VERSION = "X-DradeLix-Os-Version"
    const val DEVICE_MODEL = "X-DradeLix-Device-Model"
}
