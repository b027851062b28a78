/*
 * Builds the ride-mode warning screens. AcknowledgeScreen is a reusable frame: a scrollable body
 * with a warning icon, title, subtitle and caller-supplied content, plus an OK button below it.
 * DorleNexUpdateScreen fills that frame with default and beginner selection rows. Their subtitles
 * come from the zone speed limits, and a beginner footnote is derived from the applied restriction
 * and ride count. Picking a row goes to onSelect and pressing OK goes to onAcknowledged, as two
 * independent callbacks.
 */
package app.dorlenex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.geo.ZoneSpeedConfig
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.PresetButton
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalAppTypography
import app.ui.tooltip.SettingsSelectionItem
import app.util3.bothNotNull

/**
 * The content lambda runs inside the scrolling column, after the warning texts, so it inherits
 * that column's horizontal centering.
 */
@Composable
fun AcknowledgeScreen(onAcknowledged: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.gray)
            .padding(Dimens.spacingMedium)
    ) {
        // Scrollable body; the acknowledge button stays pinned below it
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has a null contentDescription, so accessibility services skip it and the
            // title text that follows carries the warning.
            Image(
                painter = painterResource(id = R.drawable.ic_ride_mode_warning),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            Text(
                text = StringResources.string(R.string.ride_mode_warning_title),
                style = LocalAppTypography.current.title
            )
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))
            Text(
                text = StringResources.string(R.string.ride_mode_warning_subtitle),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.body
            )
            Spacer(modifier = Modifier.height(Dimens.spacingLarge))
            // Caller content sits after the large spacer and scrolls with the warning text.
            content()
        }
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        // OK calls onAcknowledged directly and reads no selection state, so any choice must
        // already have been reported through another callback.
        PresetButton(
            text = StringResources.string(R.string.ok),
            style = ButtonColor.BLACK,
            onClick = onAcknowledged
        )
    }
}

/**
 * Default and beginner options inside the warning frame. A row is marked selected only when
 * dorleNex equals its mode, so NOT_SET or UNKNOWN leaves both rows unselected.
 */
@Composable
fun DorleNexUpdateScreen(
    scooterDorleNexConfig: DorleNexConfig,
    zoneConfig: ZoneSpeedConfig? = null,
    onSelect: (ActionStatus) -> Unit = {},
    onAcknowledged: () -> Unit
) {
    // A null appliedRestriction means no row is disabled and no experience footnote is built.
    AcknowledgeScreen(onAcknowledged) {
        val restriction = scooterDorleNexConfig.appliedRestriction
        // The subtitle appears only when zoneConfig is given and both maxSpeedKmh and unit are
        // non-null, for example 25 and km/h formatted into the default threshold string. The row
        // is disabled only when the restriction forces BEGINNER.
        SettingsSelectionItem(
            titleText = StringResources.string(R.string.ride_mode_title_default),
            subTitle = zoneConfig?.let { zone ->
                bothNotNull(zone.maxSpeedKmh, zone.unit)?.let { (speed, unit) ->
                    StringResources.format(R.string.ride_mode_default_threshold_value, arrayOf<Any>(speed, unit))
                }
            },
            selected = scooterDorleNexConfig.dorleNex == ActionStatus.DEFAULT,
            enabled = restriction?.forcedDorleNex != ActionStatus.BEGINNER,
            onClick = { onSelect(ActionStatus.DEFAULT) }
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        // Experience-based restriction text, or the generic one when no ride has been completed yet
        val footNoteText = (restriction?.details as? RideRestriction.RestrictionByExperienceDetails)
            ?.takeIf { restriction?.forcedDorleNex == ActionStatus.BEGINNER }
            ?.let { bothNotNull(it.requiredNumberOfRides, it.requiredNumberOfRides - it.ridesYetToTake) }
            ?.let { (required, completed) ->
                StringResources.format(
                    R.string.ride_mode_experience_diff_restriction,
                    arrayOf(completed, required)
                )
            }
            ?: scooterDorleNexConfig.takeIf { it.dorleNex == ActionStatus.BEGINNER && it.rideCount == 0 }?.let {
                // This fallback applies only when the experience path gives null, and then only if
                // the scooter is in BEGINNER with a rideCount of 0.
                StringResources.string(R.string.ride_mode_experience_restriction)
            }
        // The footnote is built from the experience path when BEGINNER is forced. For example,
        // requiredNumberOfRides 5 and ridesYetToTake 2 give completed 3, passed as (3, 5) with
        // completed first. This row is not gated by the restriction.
        SettingsSelectionItem(
            titleText = StringResources.string(R.string.ride_mode_title_beginner),
            subTitle = zoneConfig?.let { zone ->
                bothNotNull(zone.reducedSpeedKmh, zone.unit)?.let { (speed, unit) ->
                    StringResources.format(R.string.ride_mode_beginner_threshold_value, arrayOf<Any>(speed, unit))
                }
            },
            selected = scooterDorleNexConfig.dorleNex == ActionStatus.BEGINNER,
            footNoteText = footNoteText,
            onClick = { onSelect(ActionStatus.BEGINNER) }
        )
    }
}
