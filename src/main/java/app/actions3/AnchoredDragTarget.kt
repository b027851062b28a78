/*
 * Works out how far a fling should move an anchored-draggable state. A target is picked by
 * AnchorTargets.computeTarget from the offset and the velocity, or state.m() is used when
 * state.i() rejects it. That target is turned into a position through state.h().c, and the offset
 * is subtracted.
 */
package app.actions3

import androidx.compose.foundation.gestures.AnchoredDraggableState

class AnchoredDragTarget(
    @JvmField val state: AnchoredDraggableState<Any>,
    @JvmField val positionalThreshold: PositionalThreshold,
    @JvmField val velocityThreshold: ConfirmEmailViewModel,
) : D0.v_2 {
    override fun a(velocity: Float): Float {
        val state = this.state
        val offset = state.r()
        val anchors = state.h()
        val velocityThreshold = this.velocityThreshold
        val proposed = AnchorTargets.computeTarget(anchors, offset, velocity, positionalThreshold, velocityThreshold)
        // Stay on the current value if the proposed one is not accepted
        val target = if (!state.i().invoke(proposed)) state.m() else proposed
        return state.h().c(target) - offset
    }

    override fun b(velocity: Float, offset: Float): Float {
        // Returns 0 whatever the arguments.
        return 0.0f
    }
}
