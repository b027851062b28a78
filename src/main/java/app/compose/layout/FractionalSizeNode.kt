/*
 * Sizes its child to a fraction of the incoming maximum bounds. Each bounded axis that the
 * orientation does not exclude gets an exact size; all other axes pass their constraints through
 * unchanged. The child is measured once and placed at the origin through DispatchingLambda case 0.
 */
package app.compose.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

/**
 * With a null orientation, both bounded axes are resized.
 */
class FractionalSizeNode : Modifier.Node(), LayoutModifierNode {
    /** Vertical leaves the width alone, Horizontal leaves the height alone. */
    var orientation: DialogState? = null

    /** Fraction of the maximum bounds to be used. */
    var fraction: Float = 0f

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val minWidth: Int
        val maxWidth: Int
        // An unbounded width is passed through, because a fraction of an infinite maximum cannot
        // be computed.
        if (constraints.hasBoundedWidth && orientation != DialogState.Vertical) {
            // Example: fraction 0.5 with width bounds 0 to 300 gives 150. A fraction above 1 is
            // capped at the maximum, and 0 is raised to the minimum.
            val width =
                Math.round(fraction * constraints.maxWidth)
                    .coerceAtLeast(constraints.minWidth)
                    .coerceAtMost(constraints.maxWidth)
            // Setting the minimum equal to the maximum forces the child to this exact width.
            minWidth = width
            maxWidth = width
        } else {
            minWidth = constraints.minWidth
            maxWidth = constraints.maxWidth
        }

        val minHeight: Int
        val maxHeight: Int
        // The same rule as for width applies here, with Horizontal as the orientation that leaves
        // this axis alone.
        if (constraints.hasBoundedHeight && orientation != DialogState.Horizontal) {
            val height =
                Math.round(fraction * constraints.maxHeight)
                    .coerceAtLeast(constraints.minHeight)
                    .coerceAtMost(constraints.maxHeight)
            minHeight = height
            maxHeight = height
        } else {
            minHeight = constraints.minHeight
            maxHeight = constraints.maxHeight
        }

        val placeable = measurable.measure(Constraints(minWidth, maxWidth, minHeight, maxHeight))
        @Suppress("UNCHECKED_CAST")
        val placementBlock = DispatchingLambda(placeable, 0) as Placeable.PlacementScope.() -> Unit
        // The layout takes the child's measured size, so it matches the forced size wherever one
        // was set.
        return layout(placeable.width, placeable.height, placementBlock = placementBlock)
    }
}
