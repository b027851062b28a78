/*
 * Builds an Android drag shadow from a Compose draw lambda, drawn at a fixed size with the touch
 * point at its center.
 */
package dragdrop

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class DragShadow(
    private val density: Density,
    private val size: Size,
    private val drawBlock: DrawScope.() -> Unit
) : View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        // Layout direction is fixed to left-to-right, so drawBlock cannot mirror itself for
        // right-to-left layouts.
        CanvasDrawScope().draw(
            density = density,
            layoutDirection = LayoutDirection.Ltr,
            canvas = ComposeCanvas(canvas),
            size = size,
            block = drawBlock
        )
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        with(density) {
            // Converting px to Dp and back with one density rounds each side to whole pixels, so a
            // width of 100.6 becomes 101.
            outShadowSize.set(
                /* x = */ size.width.toDp().roundToPx(),
                /* y = */ size.height.toDp().roundToPx()
            )
        }
        // Integer division puts the touch point at 50 for a 101-pixel width.
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2)
    }
}
