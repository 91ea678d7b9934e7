/*
 * Jumps the swipe offset straight to newOffset with no animation, unlike settleSwipeOffset.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun Animatable<Float, AnimationVector1D>.snapSwipeOffset(newOffset: Float) {
    snapTo(newOffset)
}
