package app.ui.error

import app.common.spacedFillWidth
import app.compose.layout.withPadding
import app.compose.material.MaterialText
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme.ColorsLocal
import app.ui.theme.ShapesLocal
import app.ui.theme3.ThemedSurface
import app.ui.theme.TypographyLocal
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Stacks title, message and one button in a column on a themed surface. The caller's modifier is
 * applied before the large padding.
 */
@Composable
fun showFullScreenError(
    modifier: Modifier,
    title: String,
    message: String,
    action: FullScreenErrorAction,
) {
    ThemedSurface(false) {
        // The padding and gap sizes below are read from ShapesLocal.
        val spacing = ShapesLocal.current
        val colors = ColorsLocal.current
        val typography = TypographyLocal.current
        Column(
            modifier = modifier.fillMaxHeight(1.0f).withPadding(spacing.sizes.large),
            verticalArrangement = Arrangement.f,
            horizontalAlignment = Alignment.n,
        ) {
            MaterialText(
                text = title,
                modifier = Modifier.fillMaxWidth(1.0f),
                color = colors.text.primary.color,
                style = typography.title,
                textAlign = TextAlign.d,
            )
            // The message sits a medium gap below the title and fills the width.
            MaterialText(
                text = message,
                modifier = spacedFillWidth(Modifier, spacing.sizes.medium, currentComposer, Modifier, 1.0f),
                color = colors.text.secondary.color,
                style = typography.body,
                textAlign = TextAlign.d,
            )
            // The button sits a large gap below the message, and its click calls action.action
            // directly.
            Button(
                onClick = action.action,
                modifier = spacedFillWidth(Modifier, spacing.sizes.large, currentComposer, Modifier, 1.0f),
                size = ButtonSize.LARGE,
                style = ButtonStyle.CONTRAST,
                content = action.label,
            )
        }
    }
}
