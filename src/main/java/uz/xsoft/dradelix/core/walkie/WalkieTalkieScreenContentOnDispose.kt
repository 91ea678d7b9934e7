/*
 * Effect result whose dispose call turns push-to-talk off through WalkieTalkiePlatform, whatever
 * its prior state.
 */
package uz.xsoft.dradelix.core.walkie

import androidx.compose.runtime.DisposableEffectResult

/**
 * Releases push-to-talk when the effect leaves composition.
 */
class WalkieTalkieScreenContentOnDispose : DisposableEffectResult {
	override fun dispose() {
		WalkieTalkiePlatform.setPtt(false)
	}
}
