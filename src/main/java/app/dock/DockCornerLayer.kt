/*
 * Clips the dock and sets its shadow from the sheet's progress values: bottom corners scale with
 * expand progress, top corners interpolate from the collapsed to the full radius with minimize
 * progress, and elevation follows their average.
 */
package app.dock

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp

/**
 * Graphics layer block that clips the dock to a rounded shape whose corner radii and shadow elevation follow the sheet progress.
 */
internal class DockCornerLayer(
  private val dock: DockSheetState,
  private val cornerRadius: Dp,
  private val collapsedRadius: Dp,
) : (GraphicsLayerScope) -> Unit {

  override fun invoke(scope: GraphicsLayerScope) {
    val expanded = dock.progressToExpanded()
    val minimized = dock.progressToMinimized()
    val topPx = with(scope) { cornerRadius.toPx() * expanded }
    val bottomPx = with(scope) { lerp(collapsedRadius, cornerRadius, minimized).toPx() }

    // topPx goes to the bottom corners and bottomPx to the top ones, so expanded 0.5 with a 16.dp
    // radius gives 8.dp bottom corners.
    scope.shape = RoundedCornerShape(
      topStart = CornerSize(bottomPx),
      topEnd = CornerSize(bottomPx),
      bottomEnd = CornerSize(topPx),
      bottomStart = CornerSize(topPx),
    )
    scope.clip = true
    scope.shadowElevation = with(scope) { lerp(2.dp, 8.dp, (expanded + minimized) / 2f).toPx() }
  }
}
