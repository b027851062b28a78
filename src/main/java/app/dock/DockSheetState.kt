/*
 * Owns the AnchoredDraggableState that drives the dock sheet and turns its pixel offset into eased
 * 0–1 progress values used for visuals. Anchor positions are supplied later by the layout that
 * hosts the sheet, so both progress functions fall back to the current anchor until positions
 * exist.
 */
package app.dock

import androidx.compose.animation.core.spring
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class DockSheetState(
    initialValue: SheetAnchor,
    density: Density
) {
    val state: AnchoredDraggableState<SheetAnchor>


    init {

        // A drag past half the distance between anchors, or a fling faster than 125dp per second
        // converted with the given density, moves to the next anchor; every change is accepted.
        state = AnchoredDraggableState(
            initialValue = initialValue,
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 125.dp.toPx() } },
            snapAnimationSpec = spring(dampingRatio = 1.25f, stiffness = 380f),
            decayAnimationSpec = splineBasedDecay(density),
            confirmValueChange = { true },
        )
    }

    fun progressToExpanded(): Float {
        val offset = state.offset
        val halfPos = state.anchors.positionOf(SheetAnchor.HalfExpanded)

        if (!offset.isNaN() && !halfPos.isNaN()) {
            // [Expanded (0px) -> HalfExpanded] is our range
            val progress = (offset / halfPos).coerceIn(0f, 1f)
            // Smoothstep easing: with HalfExpanded at 500px, offset 250px gives 0.5 and stays 0.5,
            // while 125px gives 0.25 and eases to about 0.156.
            return progress * progress * (3f - 2f * progress)
        }
        // Fallback if anchors aren't ready yet
        return if (state.currentValue == SheetAnchor.Expanded) 0f else 1f
    }

    suspend fun animateTo(
        target: SheetAnchor
    ) {
        state.animateTo(target)
    }

    fun progressToMinimized(): Float {
        val offset = state.offset
        val halfPos = state.anchors.positionOf(SheetAnchor.HalfExpanded)
        val minPos = state.anchors.positionOf(SheetAnchor.Minimized)

        if (!offset.isNaN() && !halfPos.isNaN() && !minPos.isNaN()) {

            // Maps HalfExpanded to 0 and Minimized to 1; with them at 500px and 832px, offset
            // 666px gives 0.5. Offsets above HalfExpanded clamp to 0.
            val progress = ((offset - halfPos) / (minPos - halfPos)).coerceIn(0f, 1f)
            return progress * progress * (3f - 2f * progress)
        }
        return if (state.currentValue == SheetAnchor.Minimized) 1f else 0f
    }
}
