/*
 * Pure pixel arithmetic for a custom vertical scroller: applying drag deltas, detecting a stalled
 * fling, sizing the viewport and re-applying a remembered offset. Every function treats a negative
 * max offset as 0.
 */
package uz.xsoft.dradelix.core.ui.scroll

object DradeLixScrollMath {
    /**
     * The delta is truncated toward zero before subtracting, so a drag under 1 px does nothing
     * here. For example, offset 100 with delta -30.7 gives 130, capped at the max.
     */
    fun applyDelta(offsetPx: Int, deltaPx: Float, maxOffsetPx: Int): Int =
        (offsetPx - deltaPx.toInt()).coerceIn(0, maxOffsetPx.coerceAtLeast(0))

    fun applyDeltaFloat(offsetPx: Float, deltaPx: Float, maxOffsetPx: Int): Float =
        (offsetPx - deltaPx).coerceIn(0f, maxOffsetPx.coerceAtLeast(0).toFloat())

    /**
     * True when a fling step did not move and sits at an edge. For example, before = after = 500
     * with max 500; a stall mid-range returns false.
     */
    fun flingClamped(before: Float, after: Float, maxOffsetPx: Int): Boolean {
        val max = maxOffsetPx.coerceAtLeast(0).toFloat()
        return before == after && (max == 0f || after <= 0f || after >= max)
    }

    /** Wheel delta → drag delta: the sign is inverted and scaled by [pxPerUnit]. */
    fun wheelToDragDelta(scrollDeltaY: Float, pxPerUnit: Float): Float =
        -scrollDeltaY * pxPerUnit

    fun viewportHeight(childHeight: Int, constraintsMaxHeight: Int, boundedHeight: Boolean): Int =
        if (boundedHeight) constraintsMaxHeight else childHeight

    fun maxOffset(childHeight: Int, viewportHeight: Int): Int =
        (childHeight - viewportHeight).coerceAtLeast(0)

    data class Restore(val offset: Float, val pending: Float)

    /**
     * If pending 800 and max 500, the result is (500, 800): park at the max and keep pending until
     * content is taller. If max is 900, the result is (800, 0).
     */
    fun restoreOffset(offsetPx: Float, pending: Float, maxOffsetPx: Int): Restore {
        val max = maxOffsetPx.coerceAtLeast(0).toFloat()
        return if (pending > 0f) {
            if (max >= pending) Restore(pending, 0f) else Restore(max, pending)
        } else Restore(offsetPx.coerceAtMost(max), 0f)
    }
}
