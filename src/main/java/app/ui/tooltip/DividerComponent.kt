/*
 * Wraps the Material divider at a fixed 1dp thickness with a faint black default color, reachable
 * through two equivalent calls on one object.
 */
package app.ui.tooltip

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The 1dp line divider, called as `DividerComponent.Divider()` or as `DividerComponent(...)`. */
object DividerComponent {
    @Composable
    operator fun invoke(modifier: Modifier = Modifier, color: Color = Color.Black.copy(alpha = 0.05f)) = Divider(modifier, color)

    @Composable
    fun Divider(
        modifier: Modifier = Modifier,
        color: Color = Color.Black.copy(alpha = 0.05f)
    ) {
        // This call is fully qualified because an unqualified Divider here would resolve to this
        // member and call itself.
        androidx.compose.material.Divider(
            modifier = modifier,
            color = color,
            thickness = 1.dp
        )
    }
}
