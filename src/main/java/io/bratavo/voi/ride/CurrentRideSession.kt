/*
 * Draws the bottom sheet shown during a ride. CurrentRideSession wraps everything in a white
 * bordered Surface and passes the sheet's progress to Crossfade, which shows MiniRideCard when
 * collapsed, NormalRideCard when expanded, and both blended in between. Both cards build the same
 * unlock, pause and end buttons from the vehicle's locked and ending state and from
 * operationInProgress, and enable them only while that value is NO_OP. NormalRideCard adds
 * VehicleDashboard, a lock banner drawn by StateBanner, and menu rows. Each card reports one
 * measured size back to the scaffold: the mini card as collapsed content, the full card as
 * expanded content.
 */
package io.bratavo.voi.ride

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dashboard.VehicleDashboardIcon
import dashboard.VehicleDashboardPassword
import dashboard.durationMillisToTimeString

import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import theme.LocalTypography
import designsystem.MenuButtonRow
import designsystem.MenuRow
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import app.ui.tooltip.SheetScaffoldHost

import app.helpers.orFalse as isTrue

import io.bratavo.voi.R
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideDetailsItem

import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.Dimens as Spacing

import theme.LocalColors
import tokens.LocalDimensions

import vehicles.HelmetLockStatus
import vehicles.Vehicle
import vehicles.VehicleType

/**
 * Holds no state of its own: every value comes in as a parameter and every action leaves through a
 * callback. The mini card gets only the scaffold, duration, vehicle, operation and the three ride
 * callbacks; the full card gets everything except onUIEvent.
 */
@Composable
fun CurrentRideSession(
    scaffold: SheetScaffoldHost?,
    duration: Long,
    vehicle: Vehicle?,
    isMetric: Boolean,
    speed: Float?,
    operationInProgress: RideDetailsItem,
    onPauseRide: () -> Unit,
    onEndRide: () -> Unit,
    onResumeRide: () -> Unit,
    onBatteryInfoClicked: () -> Unit,
    onHowToRideClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    onUnlockHelmetClicked: () -> Unit,
    onUIEvent: (Any) -> Unit,
    isLocked: Boolean?,
    availableLocksCount: Int?,
    isMachineState: Boolean,
) {
    // When scaffold is null, the progress passed below falls back to 0f, so only the mini card is
    // composed. navigationBarsPadding keeps the sheet's content clear of the system navigation
    // bar.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .testTag("currentRideSessionViewTestTag"),
        shape = AppShapes.sheet,
        color = Color.White,
        border = BorderStroke(Dp.Hairline, AppColors.border),
        elevation = Spacing.elevation,
    ) {
        // Fades between the mini card and the full card while the sheet moves
        Crossfade(
            startContent = {
                MiniRideCard(
                    scaffold = scaffold,
                    duration = duration,
                    vehicle = vehicle,
                    operationInProgress = operationInProgress,
                    onPauseRide = onPauseRide,
                    onEndRide = onEndRide,
                    onResumeRide = onResumeRide,
                )
            },
            endContent = {
                NormalRideCard(
                    scaffold = scaffold,
                    duration = duration,
                    vehicle = vehicle,
                    isMetric = isMetric,
                    speed = speed,
                    operationInProgress = operationInProgress,
                    onPauseRide = onPauseRide,
                    onEndRide = onEndRide,
                    onResumeRide = onResumeRide,
                    onBatteryInfoClicked = onBatteryInfoClicked,
                    onHowToRideClicked = onHowToRideClicked,
                    onContactSupportClicked = onContactSupportClicked,
                    onUnlockHelmetClicked = onUnlockHelmetClicked,
                    isLocked = isLocked,
                    availableLocksCount = availableLocksCount,
                    isMachineState = isMachineState,
                )
            },
            progress = scaffold?.progress ?: 0f,
        )
    }
}

/**
 * Collapsed form of the sheet: a timer with the elapsed ride time on the left and up to two small
 * ride buttons on the right, followed by a spacer whose size is reported to the scaffold.
 */
@Composable
private fun MiniRideCard(
    scaffold: SheetScaffoldHost?,
    duration: Long,
    vehicle: Vehicle?,
    operationInProgress: RideDetailsItem,
    onPauseRide: () -> Unit,
    onEndRide: () -> Unit,
    onResumeRide: () -> Unit,
) {
    Column(
        modifier = Modifier
            .testTag("currentRideSessionMiniRideCardViewTestTag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(Spacing.medium))
        // SpaceBetween pushes the timer group to the start and the button group to the end,
        // whatever their widths.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Spacing.medium, end = Spacing.medium, bottom = Spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(Spacing.small))
                Icon(
                    painter = painterResource(R.drawable.timer),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.width(Spacing.extraSmall))
                // durationMillisToTimeString formats the millisecond duration. The title style is
                // copied with fontFeatureSettings cleared, so the timer text drops any feature
                // settings the theme style carries.
                Text(
                    text = duration
                        .durationMillisToTimeString(),
                    style = LocalTypography.current.title.copy(fontFeatureSettings = null),
                )
            }
            Spacer(modifier = Modifier.width(Spacing.small))
            // spacedBy with Alignment.End packs the buttons against the end edge with a small gap
            // between them, instead of spreading them across the row.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement =
                    Arrangement.spacedBy(
                        Spacing.small,
                        Alignment.End,
                    ),
            ) {
                // This follows the same button rules as the full card, with short labels and small
                // buttons. Here the resume button reads the unlock string, as on the full card.
                if (vehicle?.locked.isTrue()) {
                    // Shown only when the vehicle reads as locked. The label switches to the
                    // unlocking text while UNLOCKING is in progress, and the button is disabled
                    // because the operation is no longer NO_OP.
                    PrimaryButton(
                        modifier = Modifier
                            .testTag("currentRideSessionMiniRideUnlockButtonTestTag"),
                        text = stringResource(
                            if (operationInProgress == RideDetailsItem.UNLOCKING) {
                                R.string.ride_unlocking
                            } else {
                                R.string.ride_unlock
                            },
                        ),
                        isEnabled = operationInProgress == RideDetailsItem.NO_OP,
                        color = ButtonColor.CORAL,
                        size = ButtonSize.SMALL,
                        onClicked = onResumeRide,
                    )
                }
                // Pause is offered only when the vehicle is neither locked nor ending. That makes
                // it mutually exclusive with the unlock button, so at most two buttons share this
                // row.
                if (!vehicle?.locked.isTrue() && !vehicle?.isEnding().isTrue()) {
                    SecondaryButton(
                        modifier = Modifier
                            .testTag("currentRideSessionPauseButtonTestTag"),
                        label = stringResource(
                            if (operationInProgress == RideDetailsItem.LOCKING) {
                                R.string.ride_pausing
                            } else {
                                R.string.ride_pause_short
                            },
                        ),
                        isEnabled = operationInProgress == RideDetailsItem.NO_OP,
                        color = ButtonColor.BLACK,
                        size = ButtonSize.SMALL,
                        onClicked = onPauseRide,
                    )
                }
                // Operation states take priority over the vehicle state. ENDING_RIDE and
                // PREPARING_LOCK pick their own texts even if the vehicle is ending, and only for
                // any other operation does isEnding choose between the in-progress text and the
                // short end text.
                val label = when (operationInProgress) {
                    RideDetailsItem.ENDING_RIDE -> R.string.ride_end_ending
                    RideDetailsItem.PREPARING_LOCK -> R.string.ride_end_locking
                    else -> {
                        if (vehicle?.isEnding().isTrue()) {
                            R.string.ride_end_in_progress
                        } else {
                            R.string.ride_end_short
                        }
                    }
                }
                // The end button is always shown. It is secondary next to the coral unlock button
                // when locked and primary otherwise, so exactly one primary-style action stands
                // out. Both branches share one test tag.
                if (vehicle?.locked.isTrue()) {
                    SecondaryButton(
                        modifier = Modifier
                            .testTag("currentRideSessionMiniRideEndRideButtonTestTag"),
                        label = stringResource(label),
                        isEnabled = operationInProgress == RideDetailsItem.NO_OP,
                        color = ButtonColor.BLACK,
                        size = ButtonSize.SMALL,
                        onClicked = onEndRide,
                    )
                } else {
                    PrimaryButton(
                        modifier = Modifier
                            .testTag("currentRideSessionMiniRideEndRideButtonTestTag"),
                        text = stringResource(label),
                        isEnabled = operationInProgress == RideDetailsItem.NO_OP,
                        color = ButtonColor.BLACK,
                        size = ButtonSize.SMALL,
                        onClicked = onEndRide,
                    )
                }
            }
        }
        // Measuring this bottom spacer lets the scaffold learn a size for the collapsed content.
        // During a blend both cards are composed, so this callback and the full card's expanded
        // callback can both fire.
        Spacer(
            modifier = Modifier
                .height(Spacing.large)
                .onSizeChanged {
                    scaffold?.onCollapsedContentSizeChanged(it)
                },
        )
    }
}

/**
 * Expanded form of the sheet: dashboard, optional lock banner, a row of full-size ride buttons,
 * then menu rows for how-to-ride, helmet unlock (when the vehicle has a helmet lock) and support.
 */
@Composable
private fun NormalRideCard(
    scaffold: SheetScaffoldHost?,
    duration: Long,
    vehicle: Vehicle?,
    isMetric: Boolean,
    speed: Float?,
    operationInProgress: RideDetailsItem,
    onPauseRide: () -> Unit,
    onEndRide: () -> Unit,
    onResumeRide: () -> Unit,
    onBatteryInfoClicked: () -> Unit,
    onHowToRideClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    onUnlockHelmetClicked: () -> Unit,
    isLocked: Boolean?,
    availableLocksCount: Int?,
    isMachineState: Boolean,
) {
    Column(
        modifier = Modifier
            .testTag("currentRideSessionNormalRideCardViewTestTag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(Spacing.medium))
        VehicleDashboard(
            modifier = Modifier
                .testTag("currentRideSessionVehicleDashboardTestTag"),
            duration = duration,
            vehicle = vehicle,
            isMetric = isMetric,
            speed = speed,
            onBatteryInfoClicked = onBatteryInfoClicked,
            isMachineState = isMachineState,
        )
        Spacer(modifier = Modifier.height(Spacing.medium))
        // isLocked false gives Unavailable. isLocked true with a count gives Available(count), for
        // example Available(3). isLocked null, or true with a null count, gives no banner.
        val lockText = if (isLocked == false) {
            LockBannerState.Unavailable
        } else if (isLocked == true && availableLocksCount != null) {
            LockBannerState.Available(availableLocksCount)
        } else {
            null
        }
        // The banner appears only while the vehicle itself reads as locked. When the vehicle is
        // unlocked, the same lock information surfaces instead as the pause button's subtext
        // further down.
        if (vehicle?.locked.isTrue() && lockText != null) {
            StateBanner(
                state = lockText,
                modifier = Modifier.padding(horizontal = Spacing.medium),
            )
            Spacer(modifier = Modifier.height(Spacing.medium))
        }
        // IntrinsicSize.Max, together with fillMaxHeight on each button, makes the buttons as tall
        // as the tallest one, for example a pause button carrying a subtext line. weight(1f) on
        // each button splits the width evenly.
        Row(
            modifier = Modifier
                .padding(start = Spacing.medium, end = Spacing.medium, bottom = Spacing.medium)
                .height(IntrinsicSize.Max),
            verticalAlignment = Alignment.Top,
            horizontalArrangement =
                Arrangement.spacedBy(
                    space = Spacing.medium,
                ),
        ) {
            // A single flag gates every button in the row, so any operation other than NO_OP
            // disables them all at once.
            val isEnabled = operationInProgress == RideDetailsItem.NO_OP

            // Same rule as the mini card, at full size. Tapping unlock on a locked vehicle calls
            // onResumeRide.
            if (vehicle?.locked.isTrue()) {
                PrimaryButton(
                    modifier = Modifier
                        .weight(1.0f)
                        .fillMaxHeight()
                        .testTag("currentRideSessionResumeUnlockButtonTestTag"),
                    text = stringResource(
                        if (operationInProgress == RideDetailsItem.UNLOCKING) {
                            R.string.ride_unlocking
                        } else {
                            R.string.ride_unlock
                        },
                    ),
                    isEnabled = isEnabled,
                    color = ButtonColor.CORAL,
                    onClicked = onResumeRide,
                )
            }
            // Mirrors the banner mapping, checked in the other order with the same outcome. True
            // with a count, say 2, formats the locks-available text with 2. False gives the paused
            // text. Anything else gives null, which leaves the button without a subtext.
            val pauseLabel = if (isLocked == true && availableLocksCount != null) {
                stringResource(R.string.locks_available, availableLocksCount)
            } else if (isLocked == false) {
                stringResource(R.string.modal_paused)
            } else {
                null
            }
            // With the vehicle unlocked and not ending, the row holds pause plus end, each taking
            // half the width. With the vehicle unlocked and ending, only the end button remains,
            // and its weight gives it the full width.
            if (!vehicle?.locked.isTrue() && !vehicle?.isEnding().isTrue()) {
                SecondaryButton(
                    modifier = Modifier
                        .testTag("currentRideSessionPauseButtonTestTag")
                        .weight(1.0f)
                        .fillMaxHeight(),
                    label = stringResource(
                        if (operationInProgress == RideDetailsItem.LOCKING) {
                            R.string.ride_pausing
                        } else {
                            R.string.ride_pause
                        },
                    ),
                    isEnabled = isEnabled,
                    color = ButtonColor.BLACK,
                    onClicked = onPauseRide,
                    subtext = pauseLabel,
                )
            }
            // Same precedence as the mini card, except that the idle case uses the full-length end
            // text instead of the short one.
            val label = when (operationInProgress) {
                RideDetailsItem.ENDING_RIDE -> R.string.ride_end_ending
                RideDetailsItem.PREPARING_LOCK -> R.string.ride_end_locking
                else -> {
                    if (vehicle?.isEnding().isTrue()) {
                        R.string.ride_end_in_progress
                    } else {
                        R.string.ride_end
                    }
                }
            }
            if (vehicle?.locked.isTrue()) {
                SecondaryButton(
                    modifier = Modifier
                        .testTag("currentRideSessionEndRideButtonTestTag")
                        .weight(1.0f)
                        .fillMaxHeight(),
                    label = stringResource(label),
                    isEnabled = isEnabled,
                    color = ButtonColor.BLACK,
                    onClicked = onEndRide,
                )
            } else {
                PrimaryButton(
                    modifier = Modifier
                        .testTag("currentRideSessionEndRideButtonTestTag")
                        .weight(1.0f)
                        .fillMaxHeight(),
                    text = stringResource(label),
                    isEnabled = isEnabled,
                    color = ButtonColor.BLACK,
                    onClicked = onEndRide,
                )
            }
        }
        Spacer(modifier = Modifier.height(Spacing.medium))
        // A spacer with a border-coloured background and extraSmall height serves as a thick
        // separator between the buttons and the menu rows.
        Spacer(
            modifier = Modifier
                .background(AppColors.border, RectangleShape)
                .height(Spacing.extraSmall)
                .fillMaxWidth(),
        )
        // clickable comes before padding, so the whole padded row responds to taps. onSizeChanged
        // comes after padding, so the size sent to onExpandedContentSizeChanged is the row
        // measured inside its padding.
        MenuRow(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onHowToRideClicked)
                .padding(Spacing.medium)
                .onSizeChanged {
                    scaffold?.onExpandedContentSizeChanged(it)
                },
            painterId = R.drawable.question,
            title = stringResource(R.string.ride_how_to),
            isTitleEndTextBlue = true,
            tint = Color.Black,
        )
        // The helmet row is skipped when the status is null or ABSENT. Any other status shows it,
        // but its button is enabled only for LOCKED. The null check also lets the compiler treat
        // vehicle as non-null inside the block.
        if (vehicle?.helmetLockStatus != null && vehicle.helmetLockStatus != HelmetLockStatus.ABSENT) {
            Divider()
            MenuButtonRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Spacing.medium),
                painterId = R.drawable.lock_helmet,
                title = stringResource(R.string.ride_unlock_helmet),
                startPadding = 0.dp,
                tint = Color.Black,
                buttonText = stringResource(R.string.ride_unlock_helmet_button_accessibility_label),
                isButtonEnabled = vehicle.helmetLockStatus == HelmetLockStatus.LOCKED,
                onButtonClick = onUnlockHelmetClicked,
            )
        }
        // Dividers separate each menu row, and the last one closes the list below the support row.
        Divider()
        MenuRow(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onContactSupportClicked)
                .padding(Spacing.medium),
            painterId = R.drawable.support,
            title = stringResource(R.string.ride_contact_support),
            isTitleEndTextBlue = true,
            tint = Color.Black,
        )
        Divider()
    }
}

/**
 * Chooses what to compose from the progress: at exactly 0f only startContent, at exactly 1f only
 * endContent, otherwise both stacked. Only the two end values skip composing the unseen card.
 */
@Composable
private fun Crossfade(
    startContent: @Composable () -> Unit,
    endContent: @Composable () -> Unit,
    progress: Float,
) {
    if (progress == 0f) {
        startContent()
    } else if (progress == 1f) {
        endContent()
    } else {
        // Both cards are laid over each other from the top centre. At progress 0.25, for example,
        // the start content is drawn at alpha 0.75 and the end content at alpha 0.25, so the two
        // opacities always add up to one.
        Box(
            contentAlignment = Alignment.TopCenter,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.alpha(1f - progress),
            ) {
                startContent()
            }
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.alpha(progress),
            ) {
                endContent()
            }
        }
    }
}

/**
 * Colours, text and icon tint all come from the same when on the state. These when expressions
 * have no else branch, so any new LockBannerState variant must be added to all three.
 */
@Composable
private fun StateBanner(
    state: LockBannerState,
    modifier: Modifier,
) {
    val backgroundColor = when (state) {
        is LockBannerState.Unavailable -> LocalColors.current.background.neutral.secondary.base
        is LockBannerState.Available -> LocalColors.current.status.warning.base
    }
    val contentColor = when (state) {
        is LockBannerState.Unavailable -> LocalColors.current.text.neutral.primary
        is LockBannerState.Available -> LocalColors.current.text.warning.primary
    }
    // Available formats its count into the reserved-state string; Unavailable uses the fixed
    // no-locks text.
    val stateContent = when (state) {
        is LockBannerState.Unavailable -> stringResource(R.string.ride_reserve_state_reserved_no_locks)
        is LockBannerState.Available -> stringResource(R.string.ride_reserve_state_reserved, state.count)
    }
    // The modifier from the caller is extended with fillMaxWidth, so the caller's horizontal
    // padding still applies around a full-width banner.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(LocalDimensions.current.cornerRadius.medium),
        color = backgroundColor,
    ) {
        Row(
            modifier = Modifier.padding(Spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement =
                Arrangement.spacedBy(
                    Spacing.small,
                ),
        ) {
            Icon(
                contentDescription = null,
                painter = painterResource(R.drawable.lock),
                tint = contentColor,
            )
            Text(
                text = stateContent,
                color = contentColor,
            )
        }
    }
}

/**
 * Lays out up to three dashboard items spaced evenly across the row. Only the timer appears when
 * vehicle is null; the vehicle icon and VehicleDashboardPassword need a vehicle.
 */
@Composable
private fun VehicleDashboard(
    modifier: Modifier,
    duration: Long,
    vehicle: Vehicle?,
    isMetric: Boolean,
    speed: Float?,
    onBatteryInfoClicked: () -> Unit,
    isMachineState: Boolean,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // The timer's label shows the vehicle model, and it is an empty text when vehicle is null
        // or has no model.
        VehicleDashboardIcon(
            drawableId = R.drawable.timer,
            text = duration.durationMillisToTimeString(),
            label = {
                Text(text = vehicle?.model.orEmpty())
            },
        )
        if (vehicle != null) {
            val vehicleType = vehicle.type
            val brandAndModel = vehicle.model.orEmpty()
            val speedUnitText =
                if (isMetric) {
                    // Metric speed is multiplied by 3.6, which converts metres per second to km/h,
                    // truncated to an integer and padded to two digits. For example, 5.0f gives 18
                    // and 1.0f gives 3.6, shown as "03". A null speed shows "--".
                    val speedText = if (speed != null) {
                        "${String.format("%02d", (speed * 3.6f).toInt())} ${
                            stringResource(R.string.ride_speed_metric)
                        }"
                    } else {
                        null
                    }
                    // In metric mode the speed text goes on top and the upper-cased model
                    // underneath.
                    Pair(
                        speedText ?: "--",
                        brandAndModel.uppercase(),
                    )
                } else {
                    // In imperial mode the pair is reversed in role: the upper-cased model goes on
                    // top and a fixed text chosen by vehicle type goes underneath. No speed value
                    // is formatted here.
                    Pair(
                        brandAndModel.uppercase(),
                        stringResource(
                            if (vehicleType == VehicleType.EBIKE) {
                                R.string.ride_speed_imperial_ebike
                            } else {
                                R.string.ride_speed_imperial_scooter
                            },
                        ),
                    )
                }
            // Both branches produce a Pair so that a single VehicleDashboardIcon call can render
            // either layout; the drawable is chosen separately by vehicle type.
            val (firstLabel, secondLabel) = speedUnitText
            VehicleDashboardIcon(
                drawableId = if (vehicleType == VehicleType.EBIKE) R.drawable.ebike else R.drawable.scooter,
                text = firstLabel,
                label = {
                    Text(text = secondLabel)
                },
            )
            // The vehicle and battery-info callback go to VehicleDashboardPassword together with
            // the isMachineState flag.
            VehicleDashboardPassword(
                vehicle = vehicle,
                onClick = onBatteryInfoClicked,
                isMachineState = isMachineState,
            )
        }
    }
}
