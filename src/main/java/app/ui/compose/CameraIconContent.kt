/*
 * Renders the camera icon with the theme tint, switching between two drawables as the shared press
 * state changes.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import app.ui.theme.Colors

/**
 * Draws the camera icon, picking the image from [pressedState].
 */
class CameraIconContent(@JvmField val pressedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Reading pressedState.value here recomposes the icon on each press change; the first id
        // is used while pressed, the second otherwise.
        val painter = painterResource(if (pressedState.value) 2131231614 else 2131231615)
        Icon(
            painter,
            null,
            tint = Colors.iconTint,
        )
    }
}
