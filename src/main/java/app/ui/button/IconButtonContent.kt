package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.o
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.browser.AppUtils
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
    // EXTRA_LARGE reuses the large text style; only its icon grows.
    val (iconSize, textStyle) = when (size) {
        ButtonSize.SMALL -> ShapesLocal.current.fixed.iconSmall to TypographyLocal.current.buttonSmall
        ButtonSize.MEDIUM -> ShapesLocal.current.fixed.iconMedium to TypographyLocal.current.buttonMedium
        ButtonSize.LARGE -> ShapesLocal.current.fixed.iconLarge to TypographyLocal.current.buttonLarge
        ButtonSize.EXTRA_LARGE -> ShapesLocal.current.fixed.iconExtraLarge to TypographyLocal.current.buttonLarge
    }
    // With a null iconResId, no icon or spacer is drawn at either end.
    if (iconResId != null && iconPosition == HorizontalAlignment.START) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "iconImage",
            modifier = Modifier.o(iconSize),
        )
        // Row children are placed in call order, so the spacer follows the icon here and precedes
        // it at END.
        AppUtils.Spacer(modifier = Modifier.o(ShapesLocal.current.fixed.iconSpacing))
    }
    // Without a subtitle the title sits directly in the row; with one, title and subtitle stack in
    // a column.
    if (subtitle == null) {
        Text(
            text = title,
            style = textStyle,
            overflow = TextOverflow.b,
            textAlign = TextAlign.d,
        )
    } else {
        Column(
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.o,
        ) {
            Text(
                text = title,
                style = textStyle,
                overflow = TextOverflow.b,
                textAlign = TextAlign.d,
            )
            // The subtitle keeps one style at every button size.
            Text(
                text = subtitle,
                style = TypographyLocal.current.buttonSubtitle,
                overflow = TextOverflow.b,
            )
        }
    }
    if (iconResId != null && iconPosition == HorizontalAlignment.END) {
        AppUtils.Spacer(modifier = Modifier.o(ShapesLocal.current.fixed.iconSpacing))
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "iconImage",
            modifier = Modifier.o(iconSize),
        )
    }
}
