/*
 * Holds one shared foreground gate whose emitted events are passed to the host's dispatch.
 */
package uz.xsoft.dradelix.core.platform

/**
 * Foreground gate whose events are dispatched to [AppLifecycleObserverHost] subscribers.
 */
object DesktopUsageGate {
    val gate = UsageForegroundGate { AppLifecycleObserverHost.dispatch(it) }
}
