/*
 * Renders a tinted icon beside a tinted title, either alone as a centered full-width row or
 * followed by a small outlined button at the trailing end. Both composables give the icon and the
 * text the same tint, fix the icon at 22dp and take the text style from LocalTypography. Both
 * accept the title as any CharSequence but render only String and AnnotatedString; a StringBuilder
 * or any other subtype throws IllegalArgumentException while composing.
 */
package app.ui.tooltip

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimens

// region Icon Title
@Composable
fun IconTitle(
    modifier: Modifier = Modifier,
    title: CharSequence,
    @DrawableRes icon: Int,
    tint: Color,
) {
    // The caller's modifier is chained after fillMaxWidth and the vertical padding, so it cannot
    // undo the full width, and any padding it adds sits inside the default vertical spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacingMedium)
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and text are centered together as one group, separated by the small spacing.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = tint,
        )
        // Only String and AnnotatedString titles can be rendered
        when (title) {
            is String -> Text(
                title,
                color = tint,
                style = LocalTypography.current.bodyS,
            )
            is AnnotatedString -> Text(
                title,
                color = tint,
                style = LocalTypography.current.bodyS,
            )
            else -> throw IllegalArgumentException("Unsupported CharSequence sub-type.")
        }
    }
}
// endregion

// region Icon Title With Button
@Composable
fun IconTitleWithButton(
    title: CharSequence,
    @DrawableRes icon: Int,
    tint: Color,
    buttonTitle: String,
    onButtonClick: () -> Unit,
) {
    // This row has fixed padding on all sides and takes no modifier parameter, so callers cannot
    // resize or reposition it.
    Row(
        modifier = Modifier.padding(Dimens.spacingMedium),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the icon and title all the width the button does not need, which keeps
        // the button at the trailing end; a long title gets narrower instead of pushing the button
        // out.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Dimens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon and title sit at the start of their weighted area rather than centered, unlike
            // in IconTitle.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(22.dp),
                tint = tint,
            )
            // Only String and AnnotatedString titles can be rendered
            when (title) {
                is String -> Text(
                    title,
                    color = tint,
                    style = LocalTypography.current.bodyS,
                )
                is AnnotatedString -> Text(
                    title,
                    color = tint,
                    style = LocalTypography.current.bodyS,
                )
                else -> throw IllegalArgumentException("Unsupported CharSequence sub-type.")
            }
        }
        // The button has no weight, so the row measures it before the weighted title row and it
        // keeps its own width; the click callback is passed through unchanged.
        OutlinedButton(
            text = buttonTitle,
            size = ButtonSize.SMALL,
            onClick = onButtonClick,
        )
    }
}
// endregion
