/*
 * Handles one press: it waits for a first down, then, if enabled, marks pressed and keys
 * push-to-talk until up or cancellation.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Push-to-talk is keyed only while the button is held; it is released on up,
 * on cancellation and when an exception is thrown.
 */
internal suspend fun AwaitPointerEventScope.keyPttWhileHeld(
	enabled: Boolean,
	pressed: MutableState<Boolean>,
) {
	awaitFirstDown()
	// When disabled, the down is ignored, and neither pressed nor push-to-talk changes.
	if (!enabled) return
	pressed.value = true
	WalkieTalkiePlatform.setPtt(true)
	try {
		waitForUpOrCancellation()
	} catch (t: Throwable) {
		pressed.value = false
		WalkieTalkiePlatform.setPtt(false)
		throw t
	}
	pressed.value = false
	WalkieTalkiePlatform.setPtt(false)
}
