/*
 * Measures a child wider than its slot so it overhangs both horizontal edges by offset. The child
 * gets constraints widened by twice the offset. It is then placed shifted left by the offset
 * inside a box as wide as the incoming max width and as tall as the child.
 */
package wallet2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset
import kotlin.jvm.functions.Function3

class WalletOffsetLayout(val offset: Dp) :
    Function3<MeasureScope, Measurable, Constraints, MeasureResult>
{
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val offsetPx = with(measureScope) { offset.roundToPx() }

        // For example, with an offset of 8dp at density 2, offsetPx is 16, and a 300px max width
        // becomes 332px for the child.
        val placeable = measurable.measure(
            constraints.offset(horizontal = 2 * offsetPx)
        )

        return measureScope.layout(
            width = constraints.maxWidth,
            height = placeable.height
        ) {
            // At -16px, a 332px child sits centered over the 300px box, overhanging 16px on each
            // side.
            placeable.place(x = -offsetPx, y = 0)
        }
    }
}
