/*
 * Draws a ride status card as a composable object. The top row holds a vehicle icon, a label with
 * an optional highlighted suffix and info tooltip, the elapsed time with an optional status line,
 * and a dismiss button; an optional action button sits below. The card keeps no state of its own:
 * each recomposition reads the constructor values, and the two callbacks go straight to the
 * dismiss and action buttons. One flag, showSecondaryText, controls both the status line and the
 * action button, so they always appear and disappear together.
 */
package app.dalritec.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.ride.formatDuration
import app.tooltip.ActionButton
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.tooltip.InfoTooltip
import app.tooltip.LocalAppTypography
import app.ui.theme.Colors
import app.ui.theme.Dimens
import vehicles.VehicleType

/**
 * Group ride status: vehicle icon, label, elapsed time and the unlock / end ride action.
 */
class DalriTecStatusContent(
    val showSecondaryText: Boolean,
    val isEndingRide: Boolean,
    val isReserved: Boolean,
    val isEnabled: Boolean,
    val onEndRideClick: () -> Unit,
    val vehicleType: VehicleType,
    val onDismiss: () -> Unit,
    val showExtraLabel: Boolean,
    val label: String,
    val durationMillis: Long,
    val transition: Transition.c_2,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // animateContentSize with a tween eases the height change when showSecondaryText toggles
        // the button row. End alignment keeps the action button on the right.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalSpacing, vertical = Dimens.verticalSpacing)
                .animateContentSize(tween()),
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.horizontalSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only EBIKE picks the first drawable; every other vehicle type gets the second.
                Icon(
                    painterResource(if (vehicleType == VehicleType.EBIKE) 2131231288 else 2131231644),
                    "",
                )
                // Weight 1 gives the label the leftover width, which pushes the time column and
                // dismiss button to the right edge.
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    val text = buildAnnotatedString {
                        append(label)
                        // The suffix is a separate span in the highlight colour. For example,
                        // label "Ride" renders as "Ride (suffix)" with only the bracketed part
                        // coloured.
                        if (showExtraLabel) {
                            withStyle(SpanStyle(color = Colors.highlightText)) {
                                append(" (" + stringResource(2132018204) + ")")
                            }
                        }
                    }
                    Text(text, style = LocalAppTypography.current.titleStyle)
                    // The tooltip uses the same flag as the suffix, so the suffix is never shown
                    // without its explanation.
                    if (showExtraLabel) {
                        Spacer(Modifier.width(Dimens.horizontalSpacing))
                        InfoTooltip(null, DalriTecTooltipContent.title, DalriTecTooltipContent.text) {}
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The time is formatted from durationMillis on each recomposition and nothing
                    // here ticks. The caller must pass new values for the clock to advance.
                    Text(
                        formatDuration(durationMillis),
                        color = Colors.secondaryText,
                        style = LocalAppTypography.current.bodyStyle.copy(fontWeight = FontWeight.m),
                    )
                    if (showSecondaryText) {
                        Spacer(Modifier.height(Dimens.verticalSpacing))
                        Text(
                            stringResource(if (isEndingRide) 2132021142 else 2132021145),
                            color = Colors.secondaryText,
                            style = LocalAppTypography.current.bodyStyle,
                        )
                    }
                }
                // The transition object is passed to TransitionIconContent to render the button
                // icon, and clicks go to onDismiss.
                IconButton(onClick = onDismiss, content = TransitionIconContent(transition))
            }
            if (showSecondaryText) {
                // The choice has four ways: isEndingRide picks the pair of strings and isReserved
                // picks within it. Ending and reserved gives the first ID; not ending and not
                // reserved gives the last.
                val buttonText = stringResource(
                    if (isEndingRide) {
                        if (isReserved) 2132022078 else 2132022070
                    } else {
                        if (isReserved) 2132017991 else 2132017976
                    }
                )
                // The click is forwarded only while isEnabled is true. The test tag depends on
                // isEndingRide alone, not on isReserved.
                ActionButton(
                    modifier = Modifier.testTag(
                        if (isEndingRide) "groupRidesUnlockButtonTestTag" else "groupRidesEndRideButtonTestTag"
                    ),
                    enabled = isEnabled,
                    text = buttonText,
                    color = ButtonColor.BLACK,
                    size = ButtonSize.SMALL,
                    onClick = onEndRideClick,
                )
            }
        }
    }
}
