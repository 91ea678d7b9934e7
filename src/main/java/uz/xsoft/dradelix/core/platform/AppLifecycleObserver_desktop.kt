/*
 * On desktop, lifecycle observation subscribes to the shared host, and the device id is derived
 * from the machine's host name.
 */
package uz.xsoft.dradelix.core.platform

fun installAppLifecycleObserver(onEvent: (AppLifecycleEvent) -> Unit): () -> Unit =
    AppLifecycleObserverHost.subscribe(onEvent)

fun platformDeviceId(): String? {
    // HOSTNAME is tried first, then COMPUTERNAME, and blank values count as absent. For example, a
    // host named pc1 gives desktop-pc1, and no name gives null.
    val host = System.getenv("HOSTNAME")?.takeIf { it.isNotBlank() }
        ?: System.getenv("COMPUTERNAME")?.takeIf { it.isNotBlank() }
    return host?.let { "desktop-$it" }
}
