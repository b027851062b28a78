/*
 * Wraps a pair of generated horizontal and vertical alignment values as one Compose Alignment,
 * used to position children inside a Box.
 */
package app.flow4

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import io.bratavo.oyster.Gen

class CrossAxisAlignment(
  val horizontal: Gen.HorizontalAlignment,
  val vertical: Gen.VerticalAlignment,
) : Alignment {
  /**
   * The horizontal part honours layout direction, so LEFT and RIGHT mirror in right-to-left
   * layouts.
   */
  override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
    return IntOffset(
      toHorizontalAlignment(horizontal).align(size.width, space.width, layoutDirection),
      toVerticalAlignment(vertical).align(size.height, space.height),
    )
  }
}
