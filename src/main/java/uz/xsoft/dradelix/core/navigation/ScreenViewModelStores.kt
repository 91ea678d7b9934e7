/*
 * Keeps one lazily created ViewModelStoreOwner per screen key, matched by reference identity, so a
 * screen's ViewModels last as long as that exact key object does. retainOnly and clearAll clear
 * the stores of dropped keys before forgetting them.
 */
package uz.xsoft.dradelix.core.navigation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Har ekran kaliti uchun barqaror [ViewModelStore]. */
class ScreenViewModelStores {

    private class Entry(
        val screen: Any,
        val owner: ViewModelStoreOwner,
    )

    private val entries = mutableListOf<Entry>()

    /**
     * The lookup is a linear scan using ===, so an equal but distinct key object gets a fresh,
     * empty store.
     */
    fun ownerFor(screen: Any): ViewModelStoreOwner =
        entries.firstOrNull { it.screen === screen }?.owner
            ?: run {
                val store = ViewModelStore()
                val owner = object : ViewModelStoreOwner {
                    override val viewModelStore: ViewModelStore = store
                }
                entries.add(Entry(screen, owner))
                owner
            }

    fun retainOnly(alive: List<Any>) {
        val dead = entries.filterNot { e -> alive.any { it === e.screen } }
        dead.forEach { it.owner.viewModelStore.clear() }
        entries.removeAll(dead)
    }

    fun clearAll() {
        entries.forEach { it.owner.viewModelStore.clear() }
        entries.clear()
    }

    val size: Int get() = entries.size
}
