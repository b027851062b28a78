/*
 * Draws a full-width row filled with the given color, with the title on the left in the theme's h5
 * heading style. When a subtitle is present, a small transparent button showing it, with badge as
 * its icon, sits at the row's far end. Clicking that button calls onClick only if one was
 * supplied.
 */
package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme3.ColorsLocal
import app.ui.theme3.TypographyLocal

@Composable
fun StickyHeader(
    title: String,
    subtitle: String?,
    badge: Int?,
    color: Color,
    onClick: (() -> Unit)? = null,
) {

    val typography = TypographyLocal.current
    val colors = ColorsLocal.current
    // SpaceBetween pushes the optional button to the right edge, away from the title.
    Row(
        Modifier.fillMaxWidth(1f).background(
            color = color,
            shape = RectangleShape,
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            title,
            color = colors.content.heading.primary,
            style = typography.h5,
        )

        // With a null subtitle no button is drawn, so badge and onClick have no effect.
        subtitle?.let {
            Button(
                onClick = { onClick?.invoke() },
                text = it,
                iconResId = badge,
                size = ButtonSize.SMALL,
                style = ButtonStyle.TRANSPARENT,
            )
        }
    }
}
