/*
 * Two rows built from the same start: an undescribed icon, a 16.dp gap and a title, vertically
 * centred. MenuRow leaves clicks to the caller's modifier. MenuButtonRow gives the title the free
 * width so that its small black outlined button sits at the row's end.
 */
package designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize

/**
 * A menu row: an icon and a title; the caller's modifier makes it clickable. [isTitleEndTextBlue]
 * colours the title in the link blue.
 */
@Composable
fun MenuRow(
    @DrawableRes painterId: Int,
    title: String,
    modifier: Modifier = Modifier,
    isTitleEndTextBlue: Boolean = false,
    tint: Color = Color.Black,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription marks the icon as decorative for accessibility, so only the
        // title is read out.
        Icon(painter = painterResource(painterId), contentDescription = null, tint = tint)
        Spacer(Modifier.width(16.dp))
        // Color.Unspecified lets Text fall back to its style and content colour; when the flag is
        // set the title uses app.ui.theme.Colors.teal instead.
        Text(text = title, color = if (isTitleEndTextBlue) app.ui.theme.Colors.teal else Color.Unspecified)
    }
}

/** A menu row with a small button at its end ([buttonText], enabled by [isButtonEnabled]). */
@Composable
fun MenuButtonRow(
    @DrawableRes painterId: Int,
    title: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    startPadding: Dp = 0.dp,
    tint: Color = Color.Black,
    isButtonEnabled: Boolean = true,
) {
    // The start padding is chained after the caller's modifier, so a background or click area the
    // caller sets also covers the padding.
    Row(modifier = modifier.padding(start = startPadding), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(painterId), contentDescription = null, tint = tint)
        Spacer(Modifier.width(16.dp))
        // weight(1f) takes the width left after the icon, gap and button, so a long title wraps
        // instead of pushing the button out of the row.
        Text(text = title, modifier = Modifier.weight(1f))
        SecondaryButton(label = buttonText, isEnabled = isButtonEnabled, size = ButtonSize.SMALL, color = ButtonColor.BLACK, onClicked = onButtonClick)
    }
}
