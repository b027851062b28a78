package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.material.Icons
import app.ui.theme.Colors

/**
 * Draws the camera icon, picking the image from [pressedState].
 */
class CameraIconContent(@JvmField val pressedState: MutableState<Boolean>) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Low flag bits equal to 2 mean the inputs are unchanged; drawing is skipped only if the
        // composer also allows skipping.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading pressedState here redraws the icon when a press starts or ends.
            val painter = painterResource(if (pressedState.value) 2131231614 else 2131231615, composer, 0)
            Icons.icon(
                painter,
                null,
                null,
                Colors.iconTint,
                composer,
                Painter.`$stable` or 0xc30,
                4
            )
        }
        return Unit
    }
}
