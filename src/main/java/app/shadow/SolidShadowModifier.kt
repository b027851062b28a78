/*
 * Turns shadow settings into a drawWithContent modifier. It reads the current density, builds a
 * SolidShadowDrawer that paints the shadow before the content, and keeps that drawer across
 * recompositions while the inputs stay equal.
 */
package app.shadow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import shapes.ShapeProvider

class SolidShadowModifier(
    private val color: Long,
    /**
     * The [shape] of the shadow.
     */
    private val shape: ShapeProvider,
    /**
     * The horizontal [offsetX].
     */
    private val offsetX: Float,
    /**
     * The vertical [offsetY].
     */
    private val offsetY: Float,
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Read here because the drawer needs density to turn the shape's corner size into pixels.
        val density = LocalDensity.current

        // Keyed on every input, so a change to any of them, density included, builds a new drawer
        // instead of reusing a stale one.
        val shadowDrawer: (ContentDrawScope) -> Unit = remember(
            color, shape, density, offsetX, offsetY,
        ) {
            SolidShadowDrawer(
                color = color,
                shape = shape,
                density = density,
                offsetX = offsetX,
                offsetY = offsetY,
            )
        }
        return modifier.drawWithContent(shadowDrawer)
    }
}
