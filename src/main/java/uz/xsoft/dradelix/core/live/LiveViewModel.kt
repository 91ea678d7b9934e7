/*
 * Starts a collector in viewModelScope, so it stops when the ViewModel is cleared, and each call
 * starts its own separate collector.
 */
package uz.xsoft.dradelix.core.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

/**
 * ViewModel uchun yordamchi: [LiveChanges] hodisalaridan faqat berilgan mavzulardagilarini
 * tinglab, o'zgarish bo'lganda [onChange] chaqiradi (masalan, ma'lumotni qayta yuklash uchun).
 *
 * 300ms debounce: ketma-ket kelgan o'zgarishlar bitta [onChange] chaqiruviga birlashadi.
 */
fun ViewModel.observeLive(vararg topics: LiveTopic, onChange: () -> Unit) {
    // Using a set makes the membership check cheap and removes duplicate topics.
    val set = topics.toSet()
    viewModelScope.launch {
        // If no topics are given, the set is empty, nothing passes the filter and onChange never
        // runs.
        LiveChanges.events
            .filter { it.topic in set }
            .debounce(300)
            .collect { onChange() }
    }
}
