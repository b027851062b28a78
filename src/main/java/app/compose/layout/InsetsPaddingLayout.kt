/*
 * Pads its child by the part of its consumed insets that ancestors have not already taken.
 * consumeInsets combines the incoming insets with this node's own. measure subtracts the ancestor
 * amounts side by side, shrinks the child's constraints by the totals, and places the child at the
 * resulting left and top offset.
 */
package app.compose.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import app.compose.unit.ConstraintFunctions

/**
 * Layout modifier node that pads its content by the insets it consumes beyond those
 * already consumed by its ancestors.
 *
 * @see InsetsPaddingValues
 */
open class InsetsPaddingLayout(
    var insets: WindowInsets,
) : InsetsConsumingNode(), LayoutModifierNode {
    final override fun consumeInsets(insets: WindowInsets): WindowInsets =
        CombinedInsets(insets, this.insets)

    final override fun onAttached() {
        super.onAttached()
        androidx.compose.ui.node.f_2.f(this).Y()
    }

    final override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Each side is this node's consumed amount minus the ancestors'; for example, a consumed
        // top of 80 with 24 already taken above gives a top of 56.
        val left = consumedInsets.d(this, layoutDirection) -
                ancestorConsumedInsets.d(this, layoutDirection)
        val top = consumedInsets.a(this) - ancestorConsumedInsets.a(this)
        val right = consumedInsets.b(this, layoutDirection) -
                ancestorConsumedInsets.b(this, layoutDirection)
        val bottom = consumedInsets.c(this) - ancestorConsumedInsets.c(this)
        val horizontal = right + left
        val vertical = bottom + top

        // The constraints are offset by the negative totals so the child leaves room for the
        // padding. The reported size adds the padding back and is clamped to the incoming
        // constraints: a 300-wide child with left and right of 10 reports 320 unless the max width
        // is smaller.
        val placeable = measurable.measure(
            ConstraintFunctions.offset(-horizontal, -vertical, constraints)
        )

        return layout(
            ConstraintFunctions.constrainWidth(placeable.width + horizontal, constraints),
            ConstraintFunctions.constrainHeight(placeable.height + vertical, constraints),
            placementBlock = InsetsPlacement(left, top, placeable)
        )
    }
}
