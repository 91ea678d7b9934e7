/*
 * Plain value holding the OS name, OS version and device model.
 */
package uz.xsoft.dradelix.core.network

data class DradelixClientDevice(
    val os: String,
    val osVersion: String,
    val deviceModel: String,
)
