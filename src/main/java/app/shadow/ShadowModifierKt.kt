/*
 * Draws a solid shadow of the given color behind content using cornerShape(8) with offsets of 2
 * and 4. composed lets it call the composable SolidShadowModifier.
 */
package app.shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.ui.theme.Colors
import shapes.cornerShape

fun Modifier.solidShadow(
    color: Long = Colors.lightGray,
): Modifier {
    val shape = cornerShape(8)
    return composed {
        SolidShadowModifier(
            color = color,
            shape = shape,
            offsetX = 2f,
            offsetY = 4f,
        ).invoke(
            this,
        )
    }
}
