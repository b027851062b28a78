/*
 * Measures content by intrinsic size, choosing between two measurable queries by whether the mode
 * is Min. Both intrinsic width queries and the content constraints use the same rule, and
 * enforceIncoming follows the enforceWidth flag.
 */
package app.compose.layout

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import app.compose.unit.Constraints

class IntrinsicSizeNode : ParkingSnapshotMode(0) {
    lateinit var intrinsicSize: IntrinsicSize
    var enforceWidth = false

    /**
     * Exposes the flag the element sets, which is always true for nodes built by
     * IntrinsicSizeElement.
     */
    override val enforceIncoming: Boolean
        get() = enforceWidth

    /**
     * Min and max width use the same rule: Min mode asks O for the given height, any other mode
     * asks x.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int,
    ): Int = if (intrinsicSize == IntrinsicSize.Min) measurable.O(height) else measurable.x(height)

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int,
    ): Int = if (intrinsicSize == IntrinsicSize.Min) measurable.O(height) else measurable.x(height)

    override fun calculateContentConstraints(
        measurable: Measurable,
        constraints: Long,
    ): Long {
        // The query runs on the incoming max height. A negative result is clamped to 0, and the
        // value becomes a fixed width. For example, -3 gives fixedWidth(0).
        val height = if (intrinsicSize == IntrinsicSize.Min) {
            measurable.O(Constraints.maxHeight(constraints))
        } else {
            measurable.x(Constraints.maxHeight(constraints))
        }.coerceAtLeast(0)
        return Constraints.fixedWidth(height)
    }
}
