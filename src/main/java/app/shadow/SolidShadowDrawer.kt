package app.shadow

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.c_2
import androidx.compose.ui.graphics.d_2
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.e_2
import androidx.compose.ui.unit.Density
import corners.CornerRadii
import corners.RoundedBounds
import geometry.FlowUtils
import shapes.ShapeProvider

class SolidShadowDrawer(
    private val color: Long,
    /**
     * The [shape] of the shadow.
     */
    private val shape: ShapeProvider,
    /**
     * The [density] used to resolve the corner size and the offsets in pixels.
     */
    private val density: Density,
    /**
     * The horizontal [offsetX].
     */
    private val offsetX: Float,
    /**
     * The vertical [offsetY].
     */
    private val offsetY: Float,
) : (ContentDrawScope) -> Unit {

    /**
     * The shadow is painted first and the content after it, so the content always sits on top.
     */
    override fun invoke(drawScope: ContentDrawScope) {
        val canvas = drawScope.drawContext.canvas
        val paint = c_2().apply {
            e(this@SolidShadowDrawer.color)
        }
        // A new path is built on every draw, so nothing carries over between frames.
        val path: d_2 = e_2.a()
        val cornerRadiusPx = shape.toPx(drawScope.d(), density)
        val offset = Offset(drawScope.h1(offsetX), drawScope.h1(offsetY))
        val bounds = FlowUtils.rect(offset, drawScope.d())
        // The same radius packed into the x (high) and y (low) 32 bits
        val radiusBits = cornerRadiusPx.toRawBits().toLong()
        // For 16f the bits are 0x41800000, giving 0x4180000041800000.
        val cornerRadius = CornerRadii((radiusBits shl 32) or (radiusBits and 0xffffffffL))
        // All four corners get the same radius.
        Path.o(
            path,
            RoundedBounds(
                bounds.left,
                bounds.top,
                bounds.k(),
                bounds.g(),
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
            ),
        )
        canvas.j(path, paint)
        // Without this call only the shadow would be drawn.
        drawScope.drawContent()
    }
}
