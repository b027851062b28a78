package app.ui.tooltip

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.IntOffset

/**
 * Position and alignment of a tooltip popup.
 *
 * @param [offset] offset of the popup
 * @param [alignment] side of the popup the tooltip is anchored to
 * @param [centerPositionX] horizontal center position of the popup
 */
@Immutable
class TooltipPopupPosition(
    val offset: IntOffset = IntOffset.Zero,
    val alignment: PopupAnchor = PopupAnchor.TopCenter,
    val centerPositionX: Float = 0f,
) {
    /**
     * Value equality lets Compose treat a new instance with equal fields as unchanged. compareTo
     * treats NaN as equal to itself and tells 0.0 apart from -0.0, which matches Float.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooltipPopupPosition) return false

        if (offset != other.offset) return false
        if (alignment != other.alignment) return false
        if (centerPositionX.compareTo(other.centerPositionX) != 0) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = offset.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + centerPositionX.hashCode()
        return result
    }

    override fun toString(): String =
        "TooltipPopupPosition(offset=$offset, alignment=$alignment, centerPositionX=$centerPositionX)"
}
