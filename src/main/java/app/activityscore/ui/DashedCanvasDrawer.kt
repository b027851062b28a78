/*
 * Draws a dashed light-blue circle outline, centred in the draw scope, with a diameter of
 * CircleDimens.diameter and the alpha given at construction; an instance can be passed wherever a
 * DrawScope lambda is expected.
 */
package app.activityscore.ui

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors

class DashedCanvasDrawer(val alpha: Float) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Each dash and gap is 10 raw pixels, not dp, so their on-screen length varies with
        // density, while the 1dp stroke width is converted.
        with(scope) {
            // Dashed outline circle, 1dp wide
            drawCircle(
                color = Colors.lightBlue,
                radius = CircleDimens.diameter.toPx() / 2,
                alpha = alpha,
                style = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f),
                ),
            )
        }
    }
}
