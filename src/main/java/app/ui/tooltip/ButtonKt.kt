/*
 * Draws a family of Material buttons that share one content layout and one sizing rule.
 * ColoredButton, PresetButton, OutlinedButton and TextButton each pick their colors, pass the
 * caller's modifier through sizeModifier, and render ButtonText with zero content padding, so
 * ButtonText's own padding sets the inset. ButtonText lays out an optional icon, a label and an
 * optional sub-label in a row, choosing padding, icon size and typography by ButtonSize.
 * IconButton stands apart as a fixed-size circle that shows only an icon. Disabled colors are the
 * enabled ones at alpha 0.5, except in IconButton, which scales its color's own alpha by 0.5.
 */
package app.ui.tooltip

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter as PainterSource
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.Dimens

@Composable
fun ButtonText(size: ButtonSize, @DrawableRes iconRes: Int?, text: String, subText: String? = null) {

    // For NORMAL with an icon, the padding is 16dp at the start and 64dp at the end. Without an
    // icon it is 32dp on each side. SMALL adds no vertical padding because sizeModifier fixes its
    // height at 40dp.
    val paddingModifier = when (size) {
        ButtonSize.NORMAL -> (
            if (iconRes != null) Modifier.padding(start = 16.dp, top = 8.dp, end = 64.dp, bottom = 8.dp)
            else Modifier.padding(horizontal = 32.dp, vertical = 8.dp)
            ).wrapContentSize()
        ButtonSize.SMALL -> Modifier.padding(horizontal = 16.dp).wrapContentSize()
    }
    val arrangement = when (size) {
        // Only a NORMAL button with an icon is start-aligned, which puts the icon at the leading
        // edge while the weighted column takes the rest of the row. Every other case is centered.
        ButtonSize.NORMAL -> if (iconRes != null) Arrangement.Start else Arrangement.Center
        ButtonSize.SMALL -> Arrangement.Center
    }
    Row(
        modifier = paddingModifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically
    )
    {

        // The icon is drawn only when iconRes is non-null. It is 30dp for NORMAL and 22dp for
        // SMALL, with a Dimens gap before the label.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = when (size) {
                    ButtonSize.NORMAL -> Modifier.padding(end = Dimens.iconSpacingNormal).size(30.dp)
                    ButtonSize.SMALL -> Modifier.padding(end = Dimens.iconSpacingSmall).size(22.dp)
                }
            )
        }

        // In NORMAL the column has weight 1f, so it fills the width left after the icon, and the
        // text centers within that space rather than across the whole button. In SMALL the column
        // wraps the text.
        val columnModifier = if (size == ButtonSize.NORMAL) Modifier.weight(1f) else Modifier
        Column(
            columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val textStyle = when (size) {
                ButtonSize.NORMAL -> LocalAppTypography.current.button1
                ButtonSize.SMALL -> LocalAppTypography.current.button2
            }
            // Labels are capped at two lines and clipped with no ellipsis, so longer text is cut
            // off silently.
            Text(
                text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                maxLines = 2,
                style = textStyle
            )

            // The sub-label is always bold button2, whatever the size. Of the callers in this
            // file, only OutlinedButton passes one.
            if (subText != null) Text(
                subText,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                maxLines = 2,
                style = LocalAppTypography.current.button2.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

@Composable
fun ColoredButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    enabled: Boolean = true,
    text: String,
    contentColor: Color,
    backgroundColor: Color,
    size: ButtonSize = ButtonSize.NORMAL,
    onClick: () -> Unit
) {
    // The size constraints are appended after the caller's modifier, so the caller's padding and
    // other modifiers are applied before the width and height rules.
    val colorModifier = sizeModifier(modifier, size)
    val shape = AppShapes.roundedCorner25

    // ColoredButton passes no elevation, so Button's default elevation applies.
    Button(
        onClick = onClick,
        modifier = colorModifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = backgroundColor.copy(alpha = 0.5f),
            disabledContentColor = contentColor.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        ButtonText(size, iconRes, text, null)
    }

}


@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes iconRes: Int,
    painter: PainterSource? = null,

    color: Color = Color.Transparent,
    elevation: ButtonElevation = ButtonDefaults.elevation(
        defaultElevation = Dimens.iconButtonElevation,
        pressedElevation = 4.dp,
        disabledElevation = Dimens.iconButtonElevation
    ),
    onClick: () -> Unit
) {
    // The button is always enabled, whatever value is passed in.
    val enabled = true
    // The Dimens square size is chained after the caller's modifier, so every IconButton gets
    // those dimensions unless an earlier caller modifier constrains it.
    val finalModifier = modifier.then(Modifier.size(Dimens.iconButtonSize, Dimens.iconButtonSize))

    // The disabled background scales the existing alpha, so the default transparent color stays at
    // alpha 0. No content color is set, so the icon gets the color Button's default colors give
    // it.
    Button(
        onClick = onClick,
        modifier = finalModifier,
        enabled = enabled,
        elevation = elevation,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = color.copy(alpha = color.alpha * 0.5f)
        ),
        contentPadding = PaddingValues()
    ) {
        // The icon is drawn from iconRes with a null content description, so accessibility
        // services treat it as decorative.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null
        )
    }
}


@Composable
fun PresetButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    enabled: Boolean = true,
    text: String,
    style: ButtonColor = ButtonColor.CORAL,
    size: ButtonSize = ButtonSize.NORMAL,
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    onClick: () -> Unit
) {
    // Each style maps to a (background, content) pair. For example, WHITE gives a white background
    // with black content, while CORAL and BLACK both use white content.
    val colors = when (style) {
        ButtonColor.CORAL -> Pair(AppColors.cream, Color.White)
        ButtonColor.BLACK -> Pair(AppColors.black2, Color.White)
        ButtonColor.WHITE -> Pair(Color.White, Color.Black)
    }
    val backgroundColor = colors.first
    val contentColor = colors.second

    val colorModifier = sizeModifier(modifier, size)

    Button(
        onClick = onClick,
        modifier = colorModifier,
        enabled = enabled,
        elevation = elevation,
        shape = AppShapes.roundedCorner25,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = backgroundColor.copy(alpha = 0.5f),
            disabledContentColor = contentColor.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        ButtonText(size, iconRes, text, null)
    }
}
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    enabled: Boolean = true,
    text: String,
    subText : String? = null,
    style: ButtonColor = ButtonColor.BLACK,
    size: ButtonSize = ButtonSize.NORMAL,
    onClick: () -> Unit
) {
    // Only one color is chosen here. It is used for the text, the icon and the 2dp border, while
    // the background stays transparent.
    val contentColor = when (style) {
        ButtonColor.CORAL -> AppColors.cream
        ButtonColor.BLACK -> AppColors.black2
        ButtonColor.WHITE -> Color.White
    }

    val colorModifier = sizeModifier(modifier, size)

    androidx.compose.material.OutlinedButton(
        onClick = onClick,
        modifier = colorModifier,
        enabled = enabled,
        shape = AppShapes.roundedCorner25,
        border = BorderStroke(width = 2.dp, color = if (!enabled) contentColor.copy(alpha = 0.5f) else contentColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledContentColor = contentColor.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        ButtonText(size, iconRes, text, subText)
    }
}


@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    enabled: Boolean = true,
    text: String,
    style: ButtonColor = ButtonColor.BLACK,
    size : ButtonSize = ButtonSize.SMALL,
    onClick: () -> Unit
) {
    // TextButton has no background, so the style only sets the text and icon color. It defaults to
    // SMALL, unlike the other labeled buttons.
    val color = when (style) {
        ButtonColor.CORAL -> AppColors.cream
        ButtonColor.BLACK -> AppColors.black2
        ButtonColor.WHITE -> Color.White
    }

    val colorModifier = sizeModifier(modifier, size)

    androidx.compose.material.TextButton(
        onClick = onClick,
        modifier = colorModifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = color,
            disabledContentColor = color.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        ButtonText(size, iconRes, text, null)
    }

}

/**
 * For NORMAL the button fills the parent's width and is at least 64dp tall, so a two-line label
 * can make it taller. For SMALL it wraps the label's width at exactly 40dp tall.
 */
fun sizeModifier(modifier: Modifier, size: ButtonSize) = when (size) {
    ButtonSize.NORMAL -> modifier.fillMaxWidth().heightIn(min = 64.dp)
    ButtonSize.SMALL -> modifier.wrapContentWidth().height(40.dp)
}
