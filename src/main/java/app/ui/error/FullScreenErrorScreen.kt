/*
 * Draws a centered, full-height error layout with a title, a message and one action button inside
 * ThemedSurface. Spacing, colors and typography come from the theme's composition locals.
 * showRetryError fills it with its texts and a FullScreenErrorAction.
 */
package app.ui.error

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text as MaterialText
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ShapesLocal
import app.ui.theme3.ThemedSurface
import app.ui.theme3.TypographyLocal
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun showFullScreenError(
    modifier: Modifier,
    title: String,
    message: String,
    action: FullScreenErrorAction,
) {
    ThemedSurface(false) {
        // These are read inside the ThemedSurface content lambda, so any values that surface
        // provides apply here; the spacing steps come from the flex values of ShapesLocal.
        val spacing = ShapesLocal.current
        val colors = ColorsLocal.current
        val typography = TypographyLocal.current
        // The caller's modifier comes first and is extended with full height and large padding.
        // Centering on both axes keeps the block in the middle of the available height.
        Column(
            modifier = modifier.fillMaxHeight(1.0f).padding(spacing.flex.lg),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title spans the full width so that center alignment places the text in the
            // middle of the column.
            MaterialText(
                text = title,
                modifier = Modifier.fillMaxWidth(1.0f),
                color = colors.content.heading.primary,
                style = typography.h3,
                textAlign = TextAlign.Center,
            )
            // Medium top padding separates the message from the title, and the secondary body
            // color sets it apart from the heading.
            MaterialText(
                text = message,
                modifier = Modifier.padding(top = spacing.flex.md).fillMaxWidth(1.0f),
                color = colors.content.body.secondary,
                style = typography.bodyMd,
                textAlign = TextAlign.Center,
            )
            // The full-width button passes the action's lambda straight to onClick, with large top
            // padding setting it off from the message.
            Button(
                onClick = action.action,
                modifier = Modifier.padding(top = spacing.flex.lg).fillMaxWidth(1.0f),
                size = ButtonSize.LARGE,
                style = ButtonStyle.CONTRAST,
                text = action.label,
            )
        }
    }
}
