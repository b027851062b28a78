/*
 * Compose pieces for showing a vehicle's battery status. VehicleStatusCard maps the vehicle's
 * battery range kind to an icon, title and distance. It hands them to IconTitleButton, which
 * stacks icon, title and caller content in a fixed-width tappable column. LightThemeContainer
 * draws a drawable through a context forced into light mode. formatDuration turns milliseconds
 * into a localized minutes-and-seconds string.
 */
package ride

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimens
import app.ui.theme.LocalTheme
import io.bratavo.voi.R
import vehicles.Vehicle
import vehicles.RangeKind
import java.util.concurrent.TimeUnit

/**
 * Card showing the vehicle's battery range level.
 */
@Composable
fun VehicleStatusCard(
    modifier: Modifier.Companion,
    vehicle: Vehicle,
    onClick: () -> Unit,
    isRangeUnknown: Boolean,
) {
    // Both values are null when batteryRange is null, which sends the when into its else branch.
    val level = vehicle.batteryRange?.level
    val range = vehicle.batteryRange?.range
    // Each branch falls back to 70 when range is null, so a GOOD vehicle with no range shows the
    // average icon, the good title and the text 70.
    val (iconRes, title, distance) = when (level) {
        RangeKind.LOW -> Triple(R.drawable.ic_map_low_battery, stringResource(R.string.map_range_low), range ?: 70)
        RangeKind.GOOD -> Triple(R.drawable.ic_map_avg_battery, stringResource(R.string.map_range_good), range ?: 70)
        RangeKind.GREAT -> Triple(R.drawable.ic_map_high_battery, stringResource(R.string.map_range_great), range ?: 70)
        else -> Triple(R.drawable.ic_map_unknown_battery, stringResource(R.string.map_range_unknown), range ?: 70)
    }
    // With isRangeUnknown set, the title becomes the battery percent (battery 42 gives "42%"),
    // while the icon and distance still come from the level.
    IconTitleButton(
        modifier = modifier,
        iconRes = iconRes,
        titleText = if (isRangeUnknown) {
            "${vehicle.battery}%"
        } else {
            title
        },
        content = {
            Text(text = distance.toString())
        },
        onClick = onClick,
    )
}

@SuppressLint("LocalContextConfigurationRead")
@Composable
fun LightThemeContainer(modifier: Modifier, iconRes: Int) {
    val context = LocalContext.current
    // Keyed on context, so the light context is rebuilt only when the surrounding context changes.
    val lightContext = remember(context) {
        val config = Configuration(context.resources.configuration)
        // Clearing the night bits before OR-ing in NIGHT_NO makes resources resolve as light mode
        // whatever the system setting.
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
        context.createConfigurationContext(config)
    }

    // Both locals are overridden so painterResource loads the drawable from the light-mode
    // resources.
    CompositionLocalProvider(
        LocalContext provides lightContext,
        LocalConfiguration provides lightContext.resources.configuration,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = modifier,
        )
    }
}

@Composable
fun IconTitleButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    titleText: String,
    content: @Composable ColumnScope.() -> Unit,
    onClick: (() -> Unit)? = null,
) {
    // A null indication means taps show no ripple, and a null onClick makes the tap do nothing.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick?.invoke() }
            .width(100.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        // animateContentSize animates width changes, for example when the title switches to a
        // percent.
        Text(
            text = titleText,
            modifier = Modifier.animateContentSize(),
            style = LocalTheme.current.h2,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        content()
    }
}

@Composable
fun formatDuration(millis: Long): String {
    // Minutes are total minutes, not capped at 60, and seconds are the remainder, so 125000 ms
    // gives 2 and 5.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return stringResource(R.string.ride_prompt_duration, minutes, seconds)
}
