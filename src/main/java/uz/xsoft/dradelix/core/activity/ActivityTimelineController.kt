/*
 * Holds the UI state for a day-by-day activity timeline and exposes it read-only as a StateFlow.
 * Every date change goes through setDate, which then calls refresh. refresh cancels the previous
 * load, runs the injected loader for the selected date on the given scope, and writes back the
 * result or error message only if that date is still selected; a cancelled load leaves the state
 * alone. showError also cancels the pending load.
 */
package uz.xsoft.dradelix.core.activity

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActivityTimelineController(
    private val scope: CoroutineScope,
    initialDate: String = ActivityFormat.today(),
    private val load: suspend (String) -> ActivityTimelineDto,
) {
    private val _state = MutableStateFlow(ActivityTimelineUiState(date = initialDate))
    val state: StateFlow<ActivityTimelineUiState> = _state.asStateFlow()

    /**
     * Only the latest load is tracked, so refresh and showError can cancel it.
     */
    private var job: Job? = null

    fun refresh() {
        val day = _state.value.date
        job?.cancel()
        // Loading is shown only when the displayed timeline belongs to another day, so refreshing
        // the same day keeps the old data visible; the previous error is cleared.
        _state.update { it.copy(isLoading = it.timeline?.date != day, error = "") }
        job = scope.launch {
            // Results are dropped if the selected date changed while loading.
            runCatching { load(day) }
                .onSuccess { timeline ->
                    _state.update { current ->
                        if (current.date == day) {
                            current.copy(timeline = timeline, isLoading = false)
                        } else {
                            current
                        }
                    }
                }
                .onFailure { throwable ->
                    _state.update { current ->
                        if (current.date != day || throwable is CancellationException) {
                            current
                        } else {
                            current.copy(error = throwable.message ?: "Xatolik", isLoading = false)
                        }
                    }
                }
        }
    }

    fun showError(message: String) {
        job?.cancel()
        _state.update { it.copy(error = message, isLoading = false) }
    }

    fun setDate(isoDate: String) {
        // Future dates are not selectable.
        if (isoDate > ActivityFormat.today()) {
            return
        }
        // Collapsing the expanded row stops it carrying over to another day.
        _state.update { it.copy(date = isoDate, expandedUserId = null) }
        refresh()
    }

    fun previousDay() {
        setDate(ActivityFormat.shiftDate(_state.value.date, -1))
    }

    fun nextDay() {
        // On today this does nothing, because setDate rejects the future date.
        setDate(ActivityFormat.shiftDate(_state.value.date, 1))
    }

    fun today() {
        setDate(ActivityFormat.today())
    }

    fun toggleRow(userId: Long) {
        _state.update { current ->
            current.copy(expandedUserId = if (current.expandedUserId == userId) null else userId)
        }
    }
}
