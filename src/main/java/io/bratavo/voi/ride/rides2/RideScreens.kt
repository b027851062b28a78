/*
 * Builds a rental card. RentalContent wraps a header and an action row in a rounded, raised
 * surface. RentalHeader lays out the vehicle image, the uppercased display code with a distance
 * icon and text, and the timer. The timer is passed down as a lambda through RentalHeader into
 * TimerText, which is the only place it is invoked. The action row places the vehicle actions
 * beside one error-coloured chip, whose label depends on whether the rental is reserved.
 */
package io.bratavo.voi.ride.rides2

import Kt.formatDuration
import Kt.vehicleIconAndDistance
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R
import app.ui.theme3.ColorsLocal
import app.ui.theme3.DimensionsLocal
import app.ui.theme3.TypographyLocal
import ride.DistanceIcon
import app.ride.vehicleAppearance
import app.rides.ui.ActionChip
import app.rides.ui.ActiveRental
import app.rides.ui.RentalState
import app.rides.ui.VehicleActions

@Composable
internal fun RentalContent(
    rental: ActiveRental,
    timer: () -> TimerState?,
    modifier: Modifier = Modifier,
    onUnlock: () -> Unit,
    onPark: () -> Unit,
    onRemove: () -> Unit,
    onAction3: () -> Unit,
    onAction4: () -> Unit,
    onAction5: () -> Unit,
) {
    // Spacing tokens come from the composition local, so the corner radius, padding and gaps all
    // follow the current theme dimensions.
    val spacing = DimensionsLocal.current.spacing
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(spacing.sm))
            .background(ColorsLocal.current.background.surface.raised.base)
            .padding(horizontal = spacing.xs, vertical = spacing.sm),
        verticalArrangement = Arrangement.spacedBy(spacing.sm),
    ) {
        // Only end padding is added here because the column already pads horizontally by xs, while
        // the action row below adds xs on both sides.
        RentalHeader(rental, timer, Modifier.padding(end = spacing.xs))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // VehicleActions gets weight 1f, so it fills whatever width is left after the chip at
            // the end of the row.
            VehicleActions(
                rental.vehicle.vehicleId,
                onUnlock,
                onPark,
                Modifier.weight(1f),
            )
            val isReserved = rental.rentalState() == RentalState.RESERVED
            // A reserved rental shows the literal label Remove, and every other state shows the
            // parkAction1 string; both labels call onRemove.
            val label = if (isReserved) "Remove" else stringResource(R.string.parkAction1)
            // The error colour is the chip background; the label uses the surface colour.
            val removeBackground = ColorsLocal.current.content.alert.error
            ActionChip(
                label = label,
                onAction = onRemove,
                background = removeBackground,
                labelColor = ColorsLocal.current.background.surface.raised.base,
            )
        }
    }
}

@Composable
internal fun RentalHeader(
    rental: ActiveRental,
    timer: () -> TimerState?,
    modifier: Modifier = Modifier,
) {
    val vehicle = rental.vehicle
    // The returned pair is split so that the icon feeds DistanceIcon and the distance string is
    // shown beside it.
    val (icon, distance) = vehicle.vehicleIconAndDistance()
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The second element of vehicleAppearance is used as the drawable, drawn at 52 by 41.6 dp
        // (a 5:4 ratio) with no content description.
        Image(
            painter = painterResource(vehicleAppearance(vehicle).second),
            contentDescription = null,
            modifier = Modifier
                .size(52.dp, 41.6.dp)
                .clip(RoundedCornerShape(DimensionsLocal.current.spacing.xs)),
        )
        // The weighted column takes the width between the image and the timer, so a long display
        // code or distance is cut to one line with an ellipsis.
        Column(Modifier.weight(1f)) {
            Text(
                vehicle.displayCode.uppercase(),
                color = ColorsLocal.current.content.primary.base,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyLocal.current.title,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimensionsLocal.current.spacing.xxs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DistanceIcon(Modifier.size(16.dp), icon)
                Text(
                    distance,
                    color = ColorsLocal.current.content.primary.base,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TypographyLocal.current.caption,
                )
            }
        }
        // The end-aligned column holds only the timer, keeping it at the right edge of the header.
        Column(
            verticalArrangement = Arrangement.spacedBy(DimensionsLocal.current.spacing.xs),
            horizontalAlignment = Alignment.End,
        ) {
            TimerText(timer)
        }
    }
}

@Composable
internal fun TimerText(
    state: () -> TimerState?,
) {
    // A null timer state gives an empty string, so the text is still composed but shows nothing.
    val text = state()?.formatDuration() ?: ""
    Text(
        text,
        color = ColorsLocal.current.content.secondary.base,
        maxLines = 1,
        // Tabular digits keep the running timer from shifting width
        style = TypographyLocal.current.s3.copy(fontFeatureSettings = "tnum"),
    )
}
