/*
 * Lists the two lifecycle moments, START and PAUSE, that subscribers are told about.
 */
package uz.xsoft.dradelix.core.platform

enum class AppLifecycleEvent { START, PAUSE }
