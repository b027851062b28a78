/*
 * Lays out up to three children of the sheet: header, body and footer, in that order. The header
 * is measured with the incoming constraints, and its size becomes the layout size. The body's
 * height is capped at the header height minus the largest peek height. The footer has no height
 * cap. The body's vertical position comes from state.offsetState.
 */
package app.ui.tooltip

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

private class SheetMeasurePolicy(
    private val peekHeights: Map<Float, FieldState>,
    private val isFullScreen: Boolean,
    private val state: MinimizeAnimationState,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // first() throws on an empty list, so at least the header child must be present.
        val headerPlaceable = measurables.first().measure(constraints)
        // This is the largest key in peekHeights. An empty map gives 0, which lets the body use
        // the full header height.
        val collapsedContainerHeight = peekHeights.keys.maxOrNull() ?: 0f
        // For example, a header of 800 px with a largest peek of 200 gives a body cap of 600. A
        // peek taller than the header clamps the cap to 0.
        val maxHeight =
            (headerPlaceable.height - collapsedContainerHeight)
                .coerceAtLeast(0f)
        return layout(headerPlaceable.width, headerPlaceable.height) {
            headerPlaceable.placeRelative(0, 0)
            // Measure the body with the maxHeight as constraint
            val bodyPlaceable = measurables.getOrNull(1)?.measure(
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0,
                    maxHeight = maxHeight.roundToInt(),
                ),
            )
            val footerPlaceable = measurables.getOrNull(2)?.measure(
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0,
                    // Footer does not have max height constraint
                ),
            )
            val bodyOffset = state.offsetState.value
            // In full screen, an offset of 300 and a footer of 100 put the body top at 200 and the
            // footer top at the header height minus 100.
            if (isFullScreen) {
                bodyPlaceable?.placeRelative(
                    0,
                    bodyOffset.roundToInt() - (footerPlaceable?.height ?: 0),
                )
                footerPlaceable?.placeRelative(
                    0,
                    headerPlaceable.height - footerPlaceable.height,
                )
            } else {
                bodyPlaceable?.placeRelative(0, bodyOffset.roundToInt())
                // In this branch the footer starts at the header's height, which is the bottom
                // edge of this layout.
                footerPlaceable?.placeRelative(0, headerPlaceable.height)
            }
        }
    }
}
