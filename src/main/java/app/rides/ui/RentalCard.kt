/*
 * Draws a small pill-shaped badge for a rental's current state. The state from getState picks a
 * RentalBadgeSpecs holding the background colour, foreground colour, label and optional icon. The
 * Row then draws that spec: the icon first when one is set, then the label, both tinted with the
 * foreground colour over a rounded, translucent background.
 */
package app.rides.ui

import app.ui.theme3.ColorsLocal
import app.ui.theme3.TypographyLocal
import app.ui.theme3.ShapesLocal
import app.ui.theme3.DimensionsLocal
import app.dorlenex.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R
import io.bratavo.voi.ride.rides2.getState

@Composable
internal fun RentalCard(modifier: Modifier = Modifier, rental: ActiveRental) {
    val colors = ColorsLocal.current
    val dimensions = DimensionsLocal.current

    val rentalState = rental.getState()

    // In every branch the background is the matching content alert colour at 20% alpha, and the
    // foreground is the same alert's enabled fill colour.
    val badgeSpecs = when (rentalState) {
        RentalState.RESERVED -> RentalBadgeSpecs(
            bgColor = colors.content.alert.info.copy(alpha = 0.2f),
            foregroundColor = colors.fill.alert.info.enabled,
            text = StringResources.getString(R.string.reserved),
            icon = R.drawable.icn_time_remaining_24,
        )
        RentalState.ACTIVE -> RentalBadgeSpecs(
            bgColor = colors.content.alert.success.copy(alpha = 0.2f),
            foregroundColor = colors.fill.alert.success.enabled,
            text = StringResources.getString(R.string.active),
            icon = null,
        )
        // Only this branch uses a literal label instead of a string resource.
        RentalState.PAUSED -> {
            // Read but not used.
            ShapesLocal.current.medium
            RentalBadgeSpecs(
                bgColor = colors.content.alert.pending.copy(alpha = 0.2f),
                foregroundColor = colors.fill.alert.pending.enabled,
                text = "Paused",
                icon = R.drawable.icn_pause_24,
            )
        }
        // An unknown state shows the ACTIVE badge: the same success colours, the same active label
        // and no icon.
        RentalState.UNKNOWN -> RentalBadgeSpecs(
            bgColor = colors.content.alert.success.copy(alpha = 0.2f),
            foregroundColor = colors.fill.alert.success.enabled,
            text = StringResources.getString(R.string.active),
            icon = null,
        )
    }

    // The background shape's corner radius and the horizontal padding both use the size2 token,
    // and the badge height is fixed by size6. The spacing between icon and label applies only when
    // both are present.
    Row(
        modifier = modifier
            .height(dimensions.fixed.size6)
            .background(badgeSpecs.bgColor, shape = RoundedCornerShape(dimensions.fixed.size2))
            .padding(horizontal = dimensions.fixed.size2),
        horizontalArrangement = Arrangement.spacedBy(dimensions.spacing.size1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the RESERVED and PAUSED branches set an icon. The label text is reused as the
        // icon's content description, and the icon is drawn at a fixed 16 dp, tinted with the
        // foreground colour.
        badgeSpecs.icon?.let { iconId ->
            Image(
                painter = painterResource(id = iconId),
                contentDescription = badgeSpecs.text,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(badgeSpecs.foregroundColor),
            )
        }

        // The label is always drawn, with or without an icon.
        Text(
            text = badgeSpecs.text,
            color = badgeSpecs.foregroundColor,
            style = TypographyLocal.current.bodySm,
        )
    }
}
