/*
 * Keeps an in-memory, newest-first list of timestamped debug lines, published through a StateFlow
 * so observers see each change; emit does nothing unless isDebugBuild returns true.
 */
package uz.xsoft.dradelix.core.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** Debug buildda qisqa voqea jurnali (HTTP emas). */
object AppDebugEvents {
    private const val maxItems = 200
    private val _items = MutableStateFlow<List<String>>(emptyList())
    val items: StateFlow<List<String>> = _items.asStateFlow()

    fun emit(tag: String, message: String) {
        if (!isDebugBuild()) return
        val ts = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val line = "${ts.hour.toString().padStart(2, '0')}:" +
            "${ts.minute.toString().padStart(2, '0')}:" +
            "${ts.second.toString().padStart(2, '0')} [$tag] $message"
        // Prepends the new line and keeps at most 200, so the 201st emit drops the oldest line.
        _items.value = (listOf(line) + _items.value).take(maxItems)
    }

    fun clear() {
        _items.value = emptyList()
    }
}
