/*
 * Draws a camera overlay that dims the whole canvas and then clears a rounded rectangle where the
 * parked vehicle should be framed. The rectangle is inset vertically by the two given insets and
 * horizontally by the theme's outer padding. When the camera state flags the warning, a pink
 * outline is drawn on the rectangle's edge.
 */
package app.photocapture

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.camera.CameraViewModel.CameraState2
import app.ui.theme.Colors
import app.ui.theme.Dimens

class ParkingCanvasDrawer(
    private val insetStart: Dp,
    private val insetEnd: Dp,
    private val style: CameraState2
) : (DrawScope) -> Unit {
    /**
     * Invoked as a DrawScope lambda, so all sizes are read from the current canvas in pixels on
     * every draw.
     */
    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            // Background
            drawRect(Colors.black.copy(0.5f), size = size)
            // A 50dp corner radius is shared by the cleared area and the warning outline so their
            // shapes match.
            val cornerRadius = CornerRadius(50.dp.toPx())
            val normalStrokeWidth = Dimens.outerPadding
            val width = size.width
            val height = size.height
            val topPadding = insetStart.toPx()
            val bottomPadding = insetEnd.toPx()
            // The outer padding is taken from each side, for example 400px width with 16px padding
            // gives 368px, placed at x = (400 - 368) / 2 = 16.
            val rectWidth = width - 2 * normalStrokeWidth.toPx()
            // Height between the top and bottom insets, for example 800px - (100 + 150) = 550px,
            // starting at y = 100.
            val rectHeight = height - (bottomPadding + topPadding)
            // Central transparent rectangle (parking area)
            drawRoundRect(
                color = Color.Transparent,
                blendMode = BlendMode.Clear,
                topLeft = Offset((width - rectWidth) / 2, topPadding),
                size = Size(rectWidth, rectHeight),
                cornerRadius = cornerRadius,
            )

            // The outline uses the same offset, size and radius as the cleared area, drawn as a
            // 4dp stroke centred on its edge.
            if(style.showCalvanoWarning) {
                // Warning outline around the parking area
                drawRoundRect(
                    color = Colors.pink,
                    topLeft = Offset((width - rectWidth) / 2, topPadding),
                    size = Size(rectWidth, rectHeight),
                    cornerRadius = cornerRadius,
                    style = Stroke(
                        width = 4.dp.toPx()
                    )
                )
            }
        }
    }
}
