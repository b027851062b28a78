/*
 * Builds the outline of a tooltip bubble: a rectangle with rounded corners and a triangular arrow
 * on either the top or the bottom edge. The arrow's tip sits at x = arrowWidth and reaches
 * arrowHeight beyond the given size, so the outline extends past the layout bounds. The path runs
 * clockwise from the top-left corner and returns to its starting point.
 */
package app.ui.tooltip

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TooltipShape(
    private val alignment: PopupAnchor,
    private val arrowHeight: Float,
    private val arrowWidth: Float,
    private val cornerRadius: Float,
) : Shape {
    /**
     * Rounded rectangle with an arrow centered at x = [arrowWidth]; the arrow points up for
     * [PopupAnchor.TopCenter] and down otherwise. An empty path is used when [arrowWidth] is not positive.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        if (arrowWidth <= 0f) return Outline.Generic(path)

        val cornerDiameter = cornerRadius * 2
        // Half of arrowHeight serves as half the arrow base, so arrowHeight 12 at arrowWidth 40
        // gives a base from x = 34 to x = 46.
        val halfArrowBase = arrowHeight / 2
        val cornerSize = Size(cornerDiameter, cornerDiameter)

        if (alignment == PopupAnchor.TopCenter) {
            path.moveTo(cornerRadius, 0f)
            // Draw the arrow on the top edge
            path.lineTo(arrowWidth - halfArrowBase, 0f)
            // The tip has a negative y, above the top edge; with arrowHeight 12 it is at
            // (arrowWidth, -12).
            path.lineTo(arrowWidth, 0f - arrowHeight)
            path.lineTo(halfArrowBase + arrowWidth, 0f)
            // Draw the remaining edges clockwise
            path.lineTo(size.width - cornerDiameter, 0f)
            // Each arcTo sweeps 90 degrees clockwise inside that corner's square, with angles
            // measured from the positive x axis; 270 starts at the top of the top-right square and
            // ends at its right side.
            path.arcTo(Rect(Offset(size.width - cornerDiameter, 0f), cornerSize), 270f, 90f, false)
            path.lineTo(size.width, size.height - cornerDiameter)
            path.arcTo(
                Rect(Offset(size.width - cornerDiameter, size.height - cornerDiameter), cornerSize),
                0f,
                90f,
                false,
            )
            path.lineTo(cornerDiameter, size.height)
            path.arcTo(Rect(Offset(0f, size.height - cornerDiameter), cornerSize), 90f, 90f, false)
            path.lineTo(0f, cornerDiameter)
            // This last arc ends at (cornerRadius, 0), the point set by moveTo, so the outline
            // meets its start.
            path.arcTo(Rect(Offset(0f, 0f), cornerSize), 180f, 90f, false)
        } else {
            // Same start point as the top branch, but here the top edge is a plain line.
            path.moveTo(cornerRadius, 0f)
            path.lineTo(size.width - cornerDiameter, 0f)
            path.arcTo(Rect(Offset(size.width - cornerDiameter, 0f), cornerSize), 270f, 90f, false)
            path.lineTo(size.width, size.height - cornerDiameter)
            path.arcTo(
                Rect(Offset(size.width - cornerDiameter, size.height - cornerDiameter), cornerSize),
                0f,
                90f,
                false,
            )
            // Draw the arrow on the bottom edge
            path.lineTo(halfArrowBase + arrowWidth, size.height)
            // The bottom edge is traversed right to left, so the arrow begins at its right base
            // corner; the tip lies arrowHeight below size.height.
            path.lineTo(arrowWidth, size.height + arrowHeight)
            path.lineTo(arrowWidth - halfArrowBase, size.height)
            path.lineTo(cornerDiameter, size.height)
            path.arcTo(Rect(Offset(0f, size.height - cornerDiameter), cornerSize), 90f, 90f, false)
            path.lineTo(0f, cornerDiameter)
            path.arcTo(Rect(Offset(0f, 0f), cornerSize), 180f, 90f, false)
        }

        // Generic is used because the outline mixes straight segments, arcs and the arrow triangle
        // in one path.
        return Outline.Generic(path)
    }
}
