/*
 * Draws a rounded row summarising a group of rentals: a header naming the group, then a timer
 * status when the list holds an active ride. VehicleList picks the header and the active ride and
 * passes the timers lambda through unchanged; VehicleStatus calls it, looks the ride up by id and
 * styles the label by rental state. rideTimers is a fixed map keyed by id strings.
 */
package app.ui.lambdas2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.ReefTheme
import io.bratavo.voi.ride.rides2.TimerState
import io.bratavo.voi.ride.rides2.getActiveRide
import io.bratavo.voi.ride.rides2.getRideState
import app.rides.ui.ActiveRental
import app.rides.ui.RentalState
import app.ui.theme3.LocalReefColors
import app.ui.theme3.LocalReefSpacing
import app.ui.theme3.LocalReefTypography

/**
 * VehicleStatus finds an entry here only when a ride's id is exactly one of these three keys; any
 * other id gets an empty label.
 */
val rideTimers = mapOf(
    "riding" to TimerState.Elapsed(elapsed = 754_000L),
    "paused" to TimerState.Elapsed(elapsed = 1_312_000L),
    "reserved" to TimerState.Countdown(remaining = 541_000L),
)

/**
 * Only the first rental decides the header; if the list is empty or its category is null the count
 * is shown, so an empty list reads "0 vehicles".
 */
@Composable
fun VehicleList(
    list: List<ActiveRental>,
    timers: () -> Map<String, TimerState>,
    modifier: Modifier = Modifier,
) {
    // Padding comes after background, so the tinted chip also fills the padded area.
    Row(
        modifier = modifier
            .background(LocalReefColors.current.surface.chip.background, RoundedCornerShape(40))
            .padding(
                horizontal = LocalReefSpacing.current.fixed.large,
                vertical = LocalReefSpacing.current.fixed.medium,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Group header
        Text(
            text = list.firstOrNull()?.vehicleDetails?.vehicleCategory?.uppercase()
                ?: "${list.size} vehicles",
            color = LocalReefColors.current.base.text.primary,
            style = LocalReefTypography.current.body,
        )
        Spacer(modifier = Modifier.width(LocalReefSpacing.current.fixed.large))

        // Status of the active rental, if any
        val active = list.getActiveRide()
        // With no active ride the row holds only the header and spacer, and timers is never
        // called.
        if (active != null) {
            VehicleStatus(
                ride = active,
                timers = timers,
            )
        }
    }
}

@Composable
fun VehicleStatus(
    ride: ActiveRental,
    timers: () -> Map<String, TimerState>,
) {
    // An id absent from the map, or a null label, becomes an empty string, so the text is laid out
    // but shows nothing.
    val timerText = timers()[ride.id]?.keyedLabel().orEmpty()

    // ACTIVE and UNKNOWN share plain body text; RESERVED and PAUSED share a pill layout and icon,
    // differing only in positive versus warning colours.
    when (ride.getRideState()) {
        RentalState.ACTIVE, RentalState.UNKNOWN -> Text(
            text = timerText,
            color = LocalReefColors.current.base.text.primary,
            style = LocalReefTypography.current.body.copy(
                letterSpacing = 0.sp,
            ),
        )

        RentalState.RESERVED -> Row(
            modifier = Modifier
                .height(ReefTheme.spacing.component.height)
                .background(
                    ReefTheme.colors.base.status.positive.copy(alpha = 0.2f),
                    RoundedCornerShape(ReefTheme.spacing.component.padding),
                )
                .padding(horizontal = ReefTheme.spacing.component.padding),
            horizontalArrangement = Arrangement.spacedBy(ReefTheme.spacing.fixed.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription leaves the timer text as the only content read by
            // accessibility services.
            Image(
                painter = painterResource(2131231092),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(ReefTheme.colors.content.status.positive.color),
            )
            Text(
                text = timerText,
                color = ReefTheme.colors.content.status.positive.color,
                style = ReefTheme.typography.label.copy(
                    letterSpacing = 0.sp,
                ),
            )
        }

        // Mirrors the RESERVED pill except for its colour tokens, so layout changes must be made
        // in both branches.
        RentalState.PAUSED -> Row(
            modifier = Modifier
                .height(ReefTheme.spacing.component.height)
                .background(
                    ReefTheme.colors.base.status.warning.copy(alpha = 0.2f),
                    RoundedCornerShape(ReefTheme.spacing.component.padding),
                )
                .padding(horizontal = ReefTheme.spacing.component.padding),
            horizontalArrangement = Arrangement.spacedBy(ReefTheme.spacing.fixed.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(2131231092),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(ReefTheme.colors.content.status.warning.color),
            )
            Text(
                text = timerText,
                color = ReefTheme.colors.content.status.warning.color,
                style = ReefTheme.typography.label.copy(
                    letterSpacing = 0.sp,
                ),
            )
        }
    }
}
