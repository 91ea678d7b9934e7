/*
 * Settles a swipe offset after a drag by animating over 200 ms to plus maxSwipe, minus maxSwipe or
 * zero.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// Opens fully to either side past 70% of the max swipe, otherwise springs back to closed.
internal suspend fun Animatable<Float, AnimationVector1D>.settleSwipeOffset(maxSwipe: Float) {
    when {
        value > maxSwipe * 0.7f -> animateTo(maxSwipe, animationSpec = tween(200))
        // With maxSwipe 100, a value of -75 opens left, while -60 springs back to 0.
        value < -maxSwipe * 0.7f -> animateTo(-maxSwipe, animationSpec = tween(200))
        else -> animateTo(0f, animationSpec = tween(200))
    }
}
