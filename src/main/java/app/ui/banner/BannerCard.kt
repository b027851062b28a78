/*
 * Draws a banner row from a BannerItem on a tertiary background, framed by large spacers. The row
 * holds an optional icon, a weighted title and description column, and a small filled button that
 * calls onClick.
 */
package app.ui.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.dorlenex.AppTheme
import app.ui.theme.bannerImageSize

@Composable
fun BannerCard(
    modifier: Modifier,
    item : BannerItem,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.tertiary.color)
    ) {
        // These spacers are square, but in this column only their height counts, giving top
        // padding that is matched at the bottom.
        Spacer(modifier = Modifier.size(AppTheme.dimens.spacing.large))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // In the row the same kind of spacer acts as leading padding, mirrored by the trailing
            // one after the button.
            Spacer(modifier = Modifier.size(AppTheme.dimens.spacing.large))
            // imageResource is typed Any?, so only an Int is drawn, as a drawable resource id. A
            // null or any other type skips the icon, but the spacer after it still renders.
            item.imageResource?.let { imageRes ->
                if (imageRes is Int) {
                    // A null iconColor keeps the drawable's own colors; otherwise the image is
                    // tinted with it.
                    val colorFilter = if (item.iconColor != null) ColorFilter.tint(item.iconColor) else null

                    Image(
                        painter = painterResource(id = imageRes),
                        contentDescription = "card image",
                        modifier = Modifier.size(bannerImageSize),
                        colorFilter = colorFilter
                    )
                }
            }
            Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.medium))
            // Weight 1 gives the text column all width left after the icon, spacers and button, so
            // long text wraps or ellipsizes instead of pushing the button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // The title is capped at one line with an ellipsis, while the description below
                // has no line limit, so only it can make the banner taller.
                Text(
                    text = item.title,
                    color = AppTheme.colors.content.tertiary.color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title
                )
                Spacer(modifier = Modifier.height(AppTheme.dimens.gap.small))
                Text(
                    text = item.description,
                    color = AppTheme.colors.content.tertiary.color,
                    style = AppTheme.typography.body
                )
            }
            Spacer(modifier = Modifier.width(AppTheme.dimens.gap.small))
            Button(
                onClick = { onClick() },
                text = item.buttonText,
                size = ButtonSize.SMALL,
                style = ButtonStyle.FILLED
            )
            Spacer(modifier = Modifier.size(AppTheme.dimens.spacing.large))
        }
        Spacer(modifier = Modifier.size(AppTheme.dimens.spacing.large))
    }
}
