/*
 * Keeps a process-wide list of lifecycle callbacks. subscribe adds a callback and returns a
 * function that removes it again, and dispatch calls each registered callback with the event.
 */
package uz.xsoft.dradelix.core.platform

object AppLifecycleObserverHost {
    private val observers = mutableListOf<(AppLifecycleEvent) -> Unit>()

    fun subscribe(onEvent: (AppLifecycleEvent) -> Unit): () -> Unit {
        observers.add(onEvent)
        return { observers.remove(onEvent) }
    }

    fun dispatch(event: AppLifecycleEvent) {
        // Dispatch iterates over a copy of the list, so a callback may unsubscribe during
        // dispatch. runCatching keeps one throwing callback from stopping the others.
        observers.toList().forEach { callback ->
            runCatching { callback(event) }
        }
    }
}
