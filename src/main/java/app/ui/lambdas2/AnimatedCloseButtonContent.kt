/*
 * Slot content for an animated-visibility host: it emits one icon button whose drawable is chosen
 * by visible and whose click runs onDismiss through a remembered CallbackLambda, then a Divider
 * line whose modifier is built from Modifier and 30f.
 */
package app.ui.lambdas2

import actions.CallbackLambda
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.material.ButtonStyles
import app.ui.tooltip.Divider
import app.ui.tooltip.IconButtons
import io.bratavo.voi.R

class AnimatedCloseButtonContent(
    val visible: Boolean,
    val onDismiss: () -> Unit
) : Function3<Any, Any, Any, Any> {
    override fun invoke(arg0: Any, arg1: Any, arg2: Any): Any {
        val receiver = arg0 as AnimatedVisibilityScope
        val composer = arg1 as Composer
        val flags = (arg2 as Number).toInt()
        val currentVisible = visible
        val icon = if (currentVisible) R.drawable.voi_badge_reveal else R.drawable.ic_bolt_border
        val colors = ButtonStyles.colors(0f, 0f, 0f, 0f, 0f, composer, 3510, 16)
        composer.startReplaceGroup(1724465564)
        // Reuses the remembered click callback unless the dismiss action changed.
        val dismiss = onDismiss
        val changed = composer.Y(dismiss)
        var onClick = composer.G()
        // There is no skip check here, so the button and the divider are emitted on every
        // invocation. The callback is rebuilt only when Y returns true or G returns the
        // Composer.a_2.b sentinel.
        if (changed || onClick === Composer.a_2.b) {
            onClick = CallbackLambda(1, dismiss)
            composer.x(onClick)
        }
        val click = onClick as () -> Unit
        composer.S()
        IconButtons.IconButton(
            null,
            false,
            icon,
            null,
            0L,
            colors,
            click,
            composer,
            0,
            27
        )
        Divider.Line(
            androidx.compose.foundation.layout.n_2.s(
                Modifier,
                30f
            ),
            0L,
            composer,
            6,
            2
        )
        return Unit
    }
}
