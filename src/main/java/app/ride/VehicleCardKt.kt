/*
 * Renders a pre-ride card for one vehicle: a left column with the model label and vehicle code, a
 * tappable battery or range line, and find and report buttons, plus a right column that shows
 * either a formatted duration or the vehicle's image. vehicleIconAndLabel maps the vehicle's model
 * string to a pair of label and image resource ids, and falls back to typeIconAndLabel when the
 * model is null or not matched within its prefix group. The card keeps one piece of local state,
 * isFindingVehicle. The find button sets it, which swaps the button for a rotating image, and a
 * LaunchedEffect clears it three seconds later. When vehicle is null the outer Row is emitted with
 * no content.
 */
package app.ride

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.AppButton
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import common.BatteryIcon
import common.formatDuration
import app.ui.theme.Dimens
import events.BatteryInfoClickHandler
import java.util.Locale
import kotlin.Pair
import kotlinx.coroutines.delay
import app.dorlenex.AppTheme
import vehicles.RangeLevel
import vehicles.Vehicle
import vehicles.VehicleType

/**
 * Every visible element depends on vehicle being non-null. duration picks the right-hand column,
 * showBatteryPercent picks between the percent text and the range text, and each highlight flag
 * changes the title only when the model equals "el1" or "el2" exactly.
 */
@Composable
fun VehicleCard(
    duration: Long?,
    vehicle: Vehicle?,
    onBatteryInfoClicked: BatteryInfoClickHandler,
    onClick: () -> Unit = {},
    onFindVehicleClicked: () -> Unit,
    onReportClicked: () -> Unit,
    showBatteryPercent: Boolean,
    isEl1Highlighted: Boolean,
    isEl2Highlighted: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The flag is remembered, so it survives recomposition, and it starts false, so the find
        // button is what shows first.
        var isFindingVehicle by remember { mutableStateOf(false) }

        // Hides the spinner again some time after the find request was sent
        LaunchedEffect(isFindingVehicle) {
            // The effect is keyed on the flag, so it reruns on first composition and again after
            // the reset to false; this guard makes those runs do nothing. Trace: a tap at 0 ms
            // sets true, the effect relaunches, at 3000 ms it sets false, and the next relaunch
            // exits at once.
            if (isFindingVehicle) {
                delay(3000)
                isFindingVehicle = false
            }
        }

        if (vehicle != null) {
            val (labelRes, imageRes) = vehicleIconAndLabel(vehicle = vehicle)
            // A highlighted "el1" or "el2" swaps in the fixed string id 2132020764; any other
            // model, or the flag being false, keeps labelRes from vehicleIconAndLabel.
            val titleRes = if (vehicle.model == "el1") {
                if (isEl1Highlighted) 2132020764 else labelRes
            } else if (vehicle.model == "el2") {
                if (isEl2Highlighted) 2132020764 else labelRes
            } else {
                labelRes
            }
            // weight(1f) gives this column whatever width is left after the right-hand column is
            // measured.
            Column(modifier = Modifier.weight(1f)) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.layout.small))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = titleRes),
                        color = AppTheme.colors.text.primary.color,
                        style = AppTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.width(AppTheme.spacing.content.small))
                    // Locale.ROOT makes the uppercasing independent of the device language, so a
                    // code renders the same on every locale.
                    Text(
                        text = vehicle.code.uppercase(Locale.ROOT),
                        color = AppTheme.colors.text.primary.color,
                        style = AppTheme.typography.title.copy(fontWeight = FontWeight.Bold),
                    )
                }
                Spacer(modifier = Modifier.height(AppTheme.spacing.content.small))
                // The clickable sits on the whole row, so tapping the icon or the text both invoke
                // onBatteryInfoClicked.
                Row(
                    modifier = Modifier.clickable { onBatteryInfoClicked() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val range = vehicle.range
                    // A null range and a null level both fall through to else. In the three named
                    // branches range is non-null, because a matched level could only come from a
                    // non-null range. Example: LOW with 12 kilometers yields the LOW icon id and
                    // "<low text> ~12 km <suffix>".
                    val (batteryIconRes, rangeText) = when (range?.level) {
                        RangeLevel.LOW ->
                            Pair(
                                2131231183,
                                "${stringResource(id = 2132021138)} ~${range.kilometers} km ${stringResource(id = 2132021144)}",
                            )
                        RangeLevel.MEDIUM ->
                            Pair(
                                2131231181,
                                "${stringResource(id = 2132021136)} ~${range.kilometers} km ${stringResource(id = 2132021144)}",
                            )
                        RangeLevel.HIGH ->
                            Pair(
                                2131231182,
                                "${stringResource(id = 2132021137)} ~${range.kilometers} km ${stringResource(id = 2132021144)}",
                            )
                        else ->
                            Pair(
                                2131231180,
                                "${stringResource(id = 2132021135)} ~${range?.kilometers ?: 70} km ${stringResource(id = 2132021144)}",
                            )
                    }
                    BatteryIcon(Modifier.size(AppTheme.spacing.content.xxLarge), batteryIconRes)
                    Spacer(modifier = Modifier.width(AppTheme.spacing.content.small))
                    // rangeText is built on every composition even when the percent text is the
                    // one shown.
                    if (showBatteryPercent) {
                        Text(
                            text = "${vehicle.batteryLevel}% ${stringResource(id = R.string.battery)}",
                            color = AppTheme.colors.text.secondary.color,
                            style = AppTheme.typography.body,
                        )
                    } else {
                        Text(
                            text = rangeText,
                            color = AppTheme.colors.text.secondary.color,
                            style = AppTheme.typography.body,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(AppTheme.spacing.layout.medium))
                Row {
                    // The spinner replaces the find button, so it cannot be tapped again until the
                    // effect resets the flag.
                    if (isFindingVehicle) {
                        Box(
                            modifier =
                                Modifier.background(
                                    AppTheme.colors.surface.container.subtle.color,
                                    RoundedCornerShape(12.dp),
                                )
                                    .padding(
                                        horizontal = AppTheme.spacing.layout.medium,
                                        vertical = AppTheme.spacing.layout.small,
                                    ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The angle runs linearly from 0 to 360 every 2000 ms and jumps back
                            // to 0. The transition exists only while the spinner branch is
                            // composed, so each find request starts the rotation from 0.
                            val angle by rememberInfiniteTransition(label = "rotation").animateFloat(
                                initialValue = 0f,
                                targetValue = 360f,
                                animationSpec =
                                    infiniteRepeatable(
                                        animation = tween(durationMillis = 2000, easing = LinearEasing),
                                        repeatMode = RepeatMode.Restart,
                                    ),
                                label = "spinnerAngle",
                            )
                            Image(
                                painter = painterResource(id = 2131231105),
                                contentDescription = null,
                                modifier = Modifier.rotate(angle),
                            )
                        }
                    } else {
                        AppButton(
                            modifier = Modifier.testTag("preRideFindVehicleButtonTestTag"),
                            onClick = {
                                onFindVehicleClicked()
                                isFindingVehicle = true
                            },
                            text = stringResource(id = 2132017232),
                            size = ButtonSize.SMALL,
                            style = ButtonStyle.OUTLINED,
                        )
                    }
                    Spacer(modifier = Modifier.width(AppTheme.spacing.layout.small))
                    // The report button has no local state and stays visible while the spinner
                    // shows.
                    AppButton(
                        onClick = { onReportClicked() },
                        text = stringResource(id = 2132017233),
                        size = ButtonSize.SMALL,
                        style = ButtonStyle.OUTLINED,
                    )
                }
                Spacer(modifier = Modifier.height(AppTheme.spacing.layout.small))
            }

            // A non-null duration shows the formatted time with an icon and caption. Otherwise the
            // vehicle image from vehicleIconAndLabel is drawn at 78 by 62 dp, so imageRes is used
            // only in that branch.
            if (duration != null) {
                Column(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = formatDuration(duration),
                        textAlign = TextAlign.End,
                        style = AppTheme.typography.headline,
                    )
                    Spacer(modifier = Modifier.height(AppTheme.spacing.content.extraSmall))
                    Row {
                        Image(
                            painter = painterResource(id = 2131231630),
                            contentDescription = "",
                        )
                        Text(
                            text = stringResource(id = 2132022112),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.caption,
                        )
                    }
                }
            } else {
                Column(horizontalAlignment = Alignment.End) {
                    Image(
                        painter = painterResource(id = imageRes),
                        contentDescription = null,
                        modifier = Modifier.width(78.dp).height(62.dp),
                    )
                }
            }
        }
    }
}

/**
 * Returns (label string id, image drawable id), the same order as vehicleIconAndLabel. EBIKE gets
 * the ebike pair, and every other type gets the scooter pair.
 */
fun typeIconAndLabel(type: VehicleType): Pair<Int, Int> {
    return if (type == VehicleType.EBIKE) {
        Pair(R.string.ride_info_type_ebike, R.drawable.e1_right)
    } else {
        Pair(R.string.ride_info_type_scooter, R.drawable.v9_seated_top_down)
    }
}

/**
 * Returns (label string id, image drawable id). A null model defers to vehicle.type; otherwise the
 * first letter picks a group and an exact string match picks the pair.
 */
@Composable
fun vehicleIconAndLabel(vehicle: Vehicle): Pair<Int, Int> {
    val model = vehicle.model ?: return typeIconAndLabel(type = vehicle.type)

    // Example: "v3x" starts with "v" and has its own case, giving v3x_left. "v7" hits else and
    // gets the scooter fallback whatever vehicle.type says.
    val result = if (model.startsWith("v")) {
        when (model) {
            "v1", "v2", "v3", "v4" -> Pair(R.string.ride_info_type_scooter, 2131232736)
            "v5" -> Pair(R.string.ride_info_type_scooter, R.drawable.v5_left)
            "v3x" -> Pair(R.string.ride_info_type_scooter, R.drawable.v3x_left)
            "v9" -> Pair(R.string.ride_info_type_scooter, R.drawable.v9_top_down)
            else ->
                typeIconAndLabel(type = VehicleType.SCOOTER)
        }
    } else if (model.startsWith("e")) {
        // "el1", "el2" and "el5" start with "e", so they are matched here. They get the unlocked
        // ebike label, and "el5" shares the "el2" image.
        when (model) {
            "e1", "e2", "e3", "e4" ->
                Pair(R.string.ride_info_type_ebike, R.drawable.e1_right)

            "e5" ->
                Pair(R.string.ride_info_type_ebike, R.drawable.e5_top_down)

            "el1" ->
                Pair(R.string.ride_info_type_ebike_unlocked, R.drawable.el1_top_down)

            "el2", "el5" ->
                Pair(R.string.ride_info_type_ebike_unlocked, R.drawable.el2_top_down)

            "e4x" ->
                Pair(R.string.ride_info_type_ebike, R.drawable.e4x_left)

            else ->
                typeIconAndLabel(type = VehicleType.EBIKE)
        }
    } else {
        // A model starting with neither letter gets the ebike label with a fixed drawable id, and
        // vehicle.type is not consulted.
        Pair(R.string.ride_info_type_ebike, 2131233017)
    }
    return result
}
