/*
 * Supplies a Compose shape whose outline fills the whole bounds rectangle with only the right-side
 * corners rounded; the chip content uses it to shade, clip and fill.
 */
package app.ui.chip

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

// Rounds only the right-hand corners.
internal class RoundedRectShape(private val radius: Dp) : Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density
  ): Outline {
    // The radius is converted with the density given at outline time, so 8.dp becomes 24px at
    // density 3.
    val radiusPx = with(density) { radius.toPx() }
    return Outline.Generic(
      Path().apply {
        // The left corners keep RoundRect's default zero radius, so they stay square.
        addRoundRect(
          RoundRect(
            left = 0f,
            top = 0f,
            right = size.width,
            bottom = size.height,
            topRightCornerRadius = CornerRadius(radiusPx),
            bottomRightCornerRadius = CornerRadius(radiusPx)
          )
        )
      }
    )
  }
}
