/*
 * Composables that build an activity-score breakdown screen from one ActivityScoreState, with a
 * header above a white content column. ActivityScoreContent reads the state and lays out, top to
 * bottom, a styled ride total, a progress bar with optional percentage labels, good and bad stat
 * rows, per-reason counts and a ride-history button. The smaller composables below render single
 * rows and take only the values they show. State flows one way, from the caller down, and user
 * actions go back up through the navigation and close callbacks.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel.ActivityScoreState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import app.ui.tooltip.LocalAppTypography
import app.ui.tooltip.PresetButton

/**
 * Shared edge length of the progress bar height and the square colour markers in the stat rows, so
 * the markers line up with the bar's thickness.
 */
private val IndicatorSize = 12.dp

/**
 * Corner rounding for the small square markers drawn by showStatRow.
 */
private val IndicatorCornerRadius = 3.dp

/**
 * Full-screen host that stacks a header over ActivityScoreContent; the caller's modifier is
 * applied only to this outer column.
 */
@Composable
public fun BadRidesBreakdownScreen(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onNavigateToRideHistoryClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Routes the system back gesture to the same close callback, so back and an explicit close
    // take one path.
    BackHandler { onCloseClicked() }
    Column(modifier.fillMaxSize().background(Colors.screenBackground)) {
        HeaderView(null, HeaderViewContent(stringResource(2132021334)))
        ActivityScoreContent(state = state, onNavigateToRideHistoryClicked = onNavigateToRideHistoryClicked)
    }
}

/**
 * Reads totalRides once and reuses it to pick bar colours and to decide whether the percentage row
 * appears.
 */
@Composable
public fun ActivityScoreContent(
    modifier: Modifier = Modifier,
    state: ActivityScoreState,
    onNavigateToRideHistoryClicked: () -> Unit
) {
    val totalRides = state.totalRides
    // Builds one annotated text in which the total uses titleEmphasis, the middle text keeps the
    // outer title style, and the date suffix uses bodySmall. If the middle resource does not begin
    // with "%s", removePrefix leaves it unchanged.
    val annotatedString = buildAnnotatedString {
        withStyle(LocalAppTypography.current.titleEmphasis.toSpanStyle()) {
            append(totalRides.toString())
        }
        // The count is appended above with its own style, so the placeholder is dropped here
        append(stringResource(2132022046).removePrefix("%s"))
        withStyle(LocalAppTypography.current.bodySmall.toSpanStyle()) {
            append(" " + stringResource(2132021414, state.startDate))
        }
    }
    Column(modifier.fillMaxWidth().background(Color.White)) {
        Divider(Modifier.height(1.dp).fillMaxWidth(), color = Colors.neutral)
        Text(
            text = annotatedString,
            modifier = Modifier.padding(
                start = Dimens.spacingMedium,
                top = Dimens.spacingMedium,
                end = Dimens.spacingMedium,
                bottom = Dimens.spacingExtraSmall
            ),
            color = Color.Black,
            style = LocalAppTypography.current.title
        )
        // rideCount is taken as the filled fraction; for example 0.75 fills three quarters with
        // the positive colour and leaves the rest in the negative track colour. Padding comes
        // before clip, so the rounded corners follow the inset bar rather than the screen edge.
        LinearProgressIndicator(
            progress = state.rideCount,
            modifier = Modifier
                .height(IndicatorSize)
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingMedium)
                .clip(RoundedCornerShape(Dimens.spacingExtraLarge)),
            color = if (totalRides != 0) Colors.positive else Colors.neutral,
            backgroundColor = if (totalRides != 0) Colors.negative else Colors.neutral
        )
        // The percentage labels are skipped for zero rides, matching the neutral bar above.
        if (totalRides != 0) {
            showRatingBreakdown(Modifier.padding(horizontal = Dimens.spacingMedium), state)
        }
        showStatRow(
            Modifier.padding(Dimens.spacingMedium),
            Colors.positive,
            stringResource(2132020968),
            state.goodRides.toString()
        )
        Divider(
            Modifier.height(1.dp).fillMaxWidth().padding(horizontal = Dimens.spacingMedium),
            color = Colors.neutral
        )
        showStatRow(
            Modifier.padding(Dimens.spacingMedium),
            Colors.negative,
            stringResource(2132018405),
            state.badRides.toString()
        )
        // Per-reason counts sit between the bad-rides row and the history button and get their own
        // left inset.
        showRideStats(state = state)
        PresetButton(
            modifier = Modifier
                .padding(start = Dimens.spacingLarge)
                .align(Alignment.CenterHorizontally),
            text = stringResource(2132017488),
            color = ButtonColor.BLACK,
            size = ButtonSize.SMALL,
            onClick = { onNavigateToRideHistoryClicked() }
        )
        Spacer(Modifier.height(Dimens.spacingMedium))
        Divider(Modifier.height(1.dp).fillMaxWidth(), color = Colors.neutral)
    }
}

/**
 * Lists the bad-ride reasons in a fixed order, each followed by a medium spacer, including the
 * last one shown.
 */
@Composable
public fun showRideStats(modifier: Modifier = Modifier, state: ActivityScoreState) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = Dimens.spacingMedium)
            .background(Color.White)
    ) {
        // Read once so that every row takes its count from the same breakdown object.
        val breakdown = state.badRidesBreakdown
        // When breakdown is null, each count renders as "0", like the safety row below.
        showReasonRow(stringResource(2132018931), breakdown?.noPhoto?.toString() ?: "0")
        Spacer(Modifier.height(Dimens.spacingMedium))
        showReasonRow(stringResource(2132018435), breakdown?.badPhoto?.toString() ?: "0")
        Spacer(Modifier.height(Dimens.spacingMedium))
        showReasonRow(stringResource(2132020917), breakdown?.badParking?.toString() ?: "0")
        Spacer(Modifier.height(Dimens.spacingMedium))
        showReasonRow(stringResource(2132017169), breakdown?.abandonedVehicle?.toString() ?: "0")
        Spacer(Modifier.height(Dimens.spacingMedium))
        // The safety row is shown only when the flag is set, and its count is the literal "0"
        // rather than a breakdown value.
        if (state.showSafetySection) {
            showReasonRow(stringResource(2132021294), "0")
            Spacer(Modifier.height(Dimens.spacingMedium))
        }
    }
}

/**
 * One legend row with a coloured square, a label and a count pushed to the right edge.
 */
@Composable
public fun showStatRow(
    modifier: Modifier,
    indicatorColor: Color,
    descriptionText: String,
    numbRides: String
) {
    Row(
        modifier.fillMaxWidth().background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(IndicatorSize).background(indicatorColor, RoundedCornerShape(IndicatorCornerRadius)))
        Text(
            text = descriptionText,
            modifier = Modifier.padding(start = Dimens.spacingExtraSmall),
            style = LocalAppTypography.current.body
        )
        // The weighted box takes all width left after the marker and label, and CenterEnd
        // right-aligns the count inside it.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            Text(
                text = numbRides,
                modifier = Modifier,
                style = LocalAppTypography.current.bodyEmphasis
            )
        }
    }
}

/**
 * Shows two labels at opposite ends: the share from rideCount on the left and its complement on
 * the right. For example, 0.8 gives the values formatted from 0.8 and 0.2, each followed by "%".
 */
@Composable
public fun showRatingBreakdown(modifier: Modifier, state: ActivityScoreState) {
    val score = state.rideCount
    val positivePercent = formatPercent(score, 1, true)
    // The negative share is always derived as 1 minus the score, so the two inputs to
    // formatPercent add up to 1.
    val negativePercent = formatPercent(1.0f - score, 1, true)
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = positivePercent + "%",
            modifier = Modifier,
            color = Colors.positive,
            style = LocalAppTypography.current.bodySmall
        )
        // A weighted spacer pushes the second label to the far right, whatever the label widths
        // are.
        Spacer(Modifier.weight(1f))
        Text(
            text = negativePercent + "%",
            modifier = Modifier,
            color = Colors.negativeText,
            style = LocalAppTypography.current.bodySmall
        )
    }
}

/**
 * A reason row with no marker; the label starts after a small inset and the count is right-aligned
 * in the remaining width, the same way as in showStatRow.
 */
@Composable
public fun showReasonRow(badRideReason: String, count: String) {
    Row {
        Text(
            text = badRideReason,
            modifier = Modifier.padding(start = Dimens.spacingExtraSmall),
            style = LocalAppTypography.current.body
        )
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            Text(
                text = count,
                modifier = Modifier.padding(),
                style = LocalAppTypography.current.bodySmall
            )
        }
    }
}
