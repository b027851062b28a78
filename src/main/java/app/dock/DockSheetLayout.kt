package app.dock

import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Layout block for the floating dock sheet. Keeps the sheet's anchors in sync with the available height and sizes the content
 * from the current drag offset, with insets scaled by the expand progress.
 */
internal class DockSheetLayout(
  private val dock: DockSheetState,
  private val fractionProvider: () -> Number,
  private val horizontalInset: Dp,
  private val verticalInset: Dp,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

  override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult = with(scope) {
    val sheet = dock.state
    val maxHeightPx = constraints.maxHeight.toFloat()
    // Offsets are measured from 0.9 of the height. For example, H=1000 and fraction 0.5 give
    // 900-500=400. The value is at least 1.
    val halfExpandedPx = (maxHeightPx * 0.9f - maxHeightPx * fractionProvider().toFloat()).coerceAtLeast(1f)
    // This is 0.815 of the height (815 for H=1000). It is kept at least 1px past HalfExpanded so
    // the anchors stay distinct and ordered.
    val minimizedPx = (maxHeightPx * 0.9f - maxHeightPx * 0.085f).coerceAtLeast(halfExpandedPx + 1f)
    val currentHalf = sheet.anchors.positionOf(SheetAnchor.HalfExpanded)
    val currentMin = sheet.anchors.positionOf(SheetAnchor.Minimized)
    // Anchors are only replaced when their positions no longer match the available height.
    if (currentHalf != halfExpandedPx || currentMin != minimizedPx) {
      sheet.updateAnchors(DraggableAnchors {
        // Expanded is the smallest offset, and offsets grow toward Minimized.
        SheetAnchor.Expanded at 0f
        SheetAnchor.HalfExpanded at halfExpandedPx
        SheetAnchor.Minimized at minimizedPx
      })
    }

    val progress = dock.progressToExpanded()
    // Insets scale with expand progress, so they only reach full size when expanded.
    val horizontalInsetPx = (horizontalInset.toPx() * progress).roundToInt()
    val verticalInsetPx = (verticalInset.toPx() * progress).roundToInt()

    // Content height shrinks as the offset grows. With H=1000, offset 0 gives 900 and offset 815
    // gives 85.
    val rawTop = (maxHeightPx * 0.9f - sheet.requireOffset()).roundToInt()
    // Leaves room for the vertical inset, which is added below the content in the layout height.
    val topPx = rawTop.coerceIn(0, (constraints.maxHeight - verticalInsetPx).coerceAtLeast(0))

    // The inset applies on both sides and is floored at zero for narrow constraints.
    val childMaxWidth = (constraints.maxWidth - horizontalInsetPx * 2).coerceAtLeast(0)

    val placeable = measurable.measure(
      Constraints.fixed(childMaxWidth, topPx),
    )

    layout(constraints.maxWidth, topPx + verticalInsetPx, placementBlock = PlacementOffset(placeable, horizontalInsetPx))
  }
}
