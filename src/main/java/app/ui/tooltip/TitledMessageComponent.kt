/*
 * Builds small tooltip rows: an animated message with styled text spans, titled rows with a
 * leading icon or text glyph, and a numbered label. TitledCard and TitleWithButton both hand their
 * slot to SlotRow, which draws a fixed-size leading box and then the slot content. The slot is
 * filled by RowLabelItem or RowActionItem, which share RowTitleItemBase for the weighted title
 * text and its color choice. Text styles come from LocalTheme, and colors come from AppTheme and
 * Colors.
 */
package app.ui.tooltip

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Shows a looping 80dp Lottie animation from a raw resource beside text whose spans style parts of
 * it.
 */
@Composable
fun AnimatedTextMessage(
    text: String,
    @RawRes rawRes: Int,
    spans: List<AnnotatedString.Range<SpanStyle>>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The composition is remembered for this resource and stays null until loading finishes,
        // so no animation is drawn before then.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))

        // Int.MAX_VALUE iterations keeps the animation repeating for as long as it is shown.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(80.dp),
            iterations = Int.MAX_VALUE
        )
        Spacer(modifier = Modifier.width(Dimens.spacingSmall))
        // Span ranges are character offsets into text, so a range from 0 to 4 styles the first
        // four characters.
        Text(
            AnnotatedString(
                text,
                spanStyles = spans
            ),
            style = LocalTheme.current.b2
        )
    }
}


/**
 * This is the default for TitledCard only; TitleWithButton takes its size explicitly.
 */
private val IconSize = 35.dp

@Composable
fun TitledCard(
    modifier: Modifier,
    @DrawableRes iconRes: Int? = null,
    text: String? = null,
    title: String,
    showIcon: Boolean = false,
    iconSize: Dp = IconSize,
    iconColor: Color? = null,
) {
    // The icon box uses the iconSize argument.
    SlotRow(
        modifier,
        iconRes,
        text,
        iconSize,
        iconColor,
    ) {
        RowLabelItem(title, showIcon)
    }
}

/**
 * Passes null text, so the leading box can only hold the iconRes image.
 */
@Composable
fun TitleWithButton(
    modifier: Modifier,
    @DrawableRes iconRes: Int?,
    title: String,
    iconSize: Dp,
    iconColor: Color?,
    buttonText: String,
    showBold: Boolean,
    onButtonClick: () -> Unit
) {
    // The icon box uses the iconSize argument.
    SlotRow(
        modifier,
        iconRes,
        null,
        iconSize = iconSize,
        iconColor = iconColor
    ) {
        RowActionItem(title, showBold, buttonText, onButtonClick)
    }
}

@Composable
fun SlotRow(modifier: Modifier, @DrawableRes iconRes: Int?, text: String?, iconSize: Dp, iconColor: Color?, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(iconSize),
            contentAlignment = Alignment.Center
        ) {
            // Text wins over the icon: with text "1" and an iconRes both set, only the text is
            // drawn, and with both null the box stays empty but still takes iconSize.
            text?.let {
                Text(text = it, fontSize = 25.sp)
            } ?: iconRes?.let {
                // The image is decorative and is tinted only when iconColor is given; otherwise it
                // keeps its own colors.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    colorFilter = iconColor?.let { ColorFilter.tint(it) }
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = Dimens.spacingMedium)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Slot content runs in the inner Row's scope, which is where RowTitleItemBase
                // applies its weight.
                content()
            }
        }
    }
}

@Composable
fun NumberedLabel(text: String, number: Int) {
    Row {
        // The Row uses top alignment, so this 6dp top padding moves the 24dp number badge down
        // beside the label.
        RoundBox(modifier = Modifier.padding(top = 6.dp), color = Colors.cream.copy(alpha = 0.1f)) {
            Box(
                modifier = Modifier.size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = number.toString(), color = Colors.cream, fontWeight = FontWeight.Bold, style = LocalTheme.current.b2)
            }
        }

        Spacer(modifier = Modifier.width(Dimens.spacingMedium))

        Text(text = text, style = LocalTheme.current.b1)
    }

}

/**
 * showBold only chooses the tertiary color over the secondary one; font weight and style stay as
 * passed.
 */
@Composable
fun RowScope.RowTitleItemBase(
    title: String,
    showBold: Boolean, style: TextStyle = titleTextStyle(),
    endContent: (@Composable () -> Unit)? = null
) {
    // weight(1f) lets the title and any end content take the width left in the enclosing row.
    Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = style,
            color = if (showBold) AppTheme.colors.content.body.tertiary else AppTheme.colors.content.body.secondary,
        )
        // This is null for RowLabelItem, which leaves the title on its own.
        endContent?.invoke()
    }
}

@Composable
fun RowScope.RowLabelItem(title: String, showBold: Boolean, style: TextStyle = titleTextStyle()) {
    RowTitleItemBase(title, showBold, style)
}

@Composable
fun RowScope.RowActionItem(title: String, showBold: Boolean, text: String, action: () -> Unit) {
    RowTitleItemBase(title, showBold) {
        Spacer(Modifier.width(Dimens.spacingSmall))
        // The link text stays on one line, underlined in the highlight color, and the whole text
        // is the click target for action.
        Text(
            text = text,
            style = LocalTheme.current.caption,
            color = AppTheme.colors.content.highlight.color,
            maxLines = 1,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .clickable { action() }
        )
    }
}

/**
 * Keeps the theme's b1 style and only overrides its font size with 16sp.
 */
@Composable
private fun titleTextStyle() = LocalTheme.current.b1.merge(TextStyle(fontSize = 16.sp))
