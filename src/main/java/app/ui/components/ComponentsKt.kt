/*
 * Provides two small Compose building blocks. The first is a circular clickable icon of fixed
 * size. The second is a score card with a header row and an optional title beneath it. In the
 * header, an optional leading button sits on the left and the caller's action items are pushed to
 * the right. The card builds its leading button from IconButton, and the preview shows a card with
 * one trailing IconButton.
 */
package app.ui.components

import app.ui.tooltip.AppTheme
import app.ui.theme.Dimens
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Shared side length of every IconButton; the padding inside it shrinks the drawn icon but not the
 * tappable square.
 */
internal val ButtonSize = 40.dp

@Composable
internal fun IconButton(icon: ImageVector, contentDescription: String? = null, onClick: () -> Unit) {
    // Modifier order matters: size first, then clip so the click ripple and hit area follow the
    // circle, then padding last so only the icon drawing is inset.
    Icon(
        imageVector = icon,
        contentDescription = contentDescription,
        modifier = Modifier
            .size(ButtonSize)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(Dimens.padding)
    )
}

/**
 * A null title drops the Text and a null onClick drops the leading button; the actions stay
 * right-aligned either way because of the weighted spacer.
 */
@Composable
internal fun ScoreCard(
    modifier: Modifier = Modifier,
    title: String?,
    onClick: (() -> Unit)?,
    icon: @Composable RowScope.() -> Unit = {},
) {
    // The three padding calls stack on the caller's modifier: horizontal on both sides, then
    // bottom, then top.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.padding)
            .padding(bottom = Dimens.bottomPadding)
            .padding(top = Dimens.padding)
    ) {
        // minimumInteractiveComponentSize keeps the header at least touch-target height even when
        // it has no button or actions.
        Row(
            Modifier
                .fillMaxWidth()
                .minimumInteractiveComponentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onClick != null) {
                // The leading icon and its description come from fixed resource ids, so only the
                // click action varies per caller.
                IconButton(
                    icon = ImageVector.vectorResource(id = 2131231268),
                    contentDescription = stringResource(id = 2132017348),
                    onClick = onClick
                )
            }

            // Pushes the actions to the end of the row
            Spacer(Modifier.weight(1f))

            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                // Runs the caller's items inside this inner Row so they are spaced by
                // Dimens.spacing.
                icon()
            }
        }

        if (title != null) {
            // The title is padded horizontally again on top of the column padding, so it sits
            // further in than the header row; Color.Unspecified lets the style or surrounding
            // content decide its color.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.padding),
                color = Color.Unspecified,
                style = AppTheme.typography.b1
            )
        }
    }
}

@Preview
@Composable
private fun ScoreCardPreview() {
    Surface {
        ScoreCard(title = "Activity Score", onClick = {}) {
            IconButton(icon = ImageVector.vectorResource(id = 2131231628), onClick = {})
        }
    }
}
