/*
 * Emits the children of a button's Row in call order, so the icon block that runs before the text
 * puts the icon at the start and the block after it puts it at the end. Icon sizes, spacing and
 * text styles are all read from the ShapesLocal and TypographyLocal composition locals during
 * composition.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme3.ShapesLocal
import app.ui.theme3.TypographyLocal

// Button content: an optional icon before or after the title, with an optional subtitle below the title.
@Composable
internal fun RowScope.IconButtonContent(
    size: ButtonSize,
    @DrawableRes iconResId: Int?,
    iconPosition: HorizontalAlignment,
    subtitle: String?,
    title: String,
) {
    // EXTRA_LARGE gets its own icon size but shares buttonLg text with LARGE; because the when is
    // used as an expression, any new ButtonSize value must be handled here.
    val (iconSize, textStyle) = when (size) {
        ButtonSize.SMALL -> ShapesLocal.current.fixed.iconSmall to TypographyLocal.current.buttonSm
        ButtonSize.MEDIUM -> ShapesLocal.current.fixed.iconMedium to TypographyLocal.current.buttonMd
        ButtonSize.LARGE -> ShapesLocal.current.fixed.iconLarge to TypographyLocal.current.buttonLg
        ButtonSize.EXTRA_LARGE -> ShapesLocal.current.fixed.iconExtraLarge to TypographyLocal.current.buttonLg
    }
    // An icon whose iconPosition is neither START nor END is never drawn.
    if (iconResId != null && iconPosition == HorizontalAlignment.START) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "iconImage",
            modifier = Modifier.size(iconSize),
        )
        // The spacer is emitted only together with the icon, keeping iconSpacing between icon and
        // text.
        Spacer(modifier = Modifier.size(ShapesLocal.current.fixed.iconSpacing))
    }
    // Without a subtitle the title sits directly in the Row; with one, title and subtitle are
    // stacked in a centered Column.
    if (subtitle == null) {
        Text(
            text = title,
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    } else {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
            // The subtitle uses bodySm whatever the button size, and sets no textAlign.
            Text(
                text = subtitle,
                style = TypographyLocal.current.bodySm,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    // The spacer comes before the icon here, so the gap still sits between text and icon.
    if (iconResId != null && iconPosition == HorizontalAlignment.END) {
        Spacer(modifier = Modifier.size(ShapesLocal.current.fixed.iconSpacing))
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "iconImage",
            modifier = Modifier.size(iconSize),
        )
    }
}
