/*
 * Draws the group-rides bottom sheet, its dialogs, and the per-vehicle pass card that shows
 * battery range and a price line in Jetpack Compose. GroupRidesRoute collects the view model's UI
 * state and its effects flow. It passes the state and view-model method references into
 * GroupRidesContent, and hands each new effect to GroupRidesEffect. GroupRidesContent wraps
 * GroupRidesSheet in a styled surface and, from state.dialogState, adds at most one dialog whose
 * buttons call back into the view model, mostly through onDialogDismissed. PassOptionRow builds
 * its price text from the PricePromise's components, found by their type strings, and embeds
 * VehicleTypeIcon as the battery indicator.
 */
package io.bratavo.voi.ride.group

import app.compose.screens.AlertDialogPrimaryAction
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.airbnb.lottie.compose.LottieCompositionSpec
import app.ui.tooltip.ButtonSize
import designsystem.LocalVoiTypography
import designsystem.VoiButton
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.AlertDialogWithAnnotatedMessage
import io.bratavo.voi.compose.views.dialog.DialogAction
import app.resources.CurrencyAmount
import pricing.PricePromise
import pricing.PricePromiseType
import pricing.PricingModel
import ridedetails.RideDetailsDialog
import sheets.BottomSheetDialog
import theme.AppShapes
import app.ui.theme.Colors
import app.ui.theme.Dimens
import theme.annotateHighlights
import theme.formatMoney
import theme.outlineStroke
import vehicles.VehicleType

/**
 * Shows a battery icon above a short range label, both chosen by the band that batteryLevel falls
 * into.
 */
@Composable
fun VehicleTypeIcon(
    modifier: Modifier,
    vehicleType: VehicleType,
    batteryLevel: Int,
) {
    val isEBike = vehicleType == VehicleType.EBIKE
    // Bands are inclusive: 19..50 is low, 51..90 medium and 91..100 high. Anything else, including
    // 0..18, negative values and readings above 100, takes the critical icon with the no-data
    // label. For example, 50 gives the low icon and 51 the medium one, while 18 and 101 both fall
    // to the else branch.
    val (iconRes, label) = when (batteryLevel) {
        in 19..50 -> Triple(
            R.drawable.battery_low,
            stringResource(R.string.group_rides_battery_range_low),
            if (isEBike) 60 else 40,
        )

        in 51..90 -> Triple(
            R.drawable.battery_medium,
            stringResource(R.string.group_rides_battery_range_medium),
            if (isEBike) 80 else 72,
        )

        in 91..100 -> Triple(
            R.drawable.battery_high,
            stringResource(R.string.group_rides_battery_range_high),
            if (isEBike) 100 else 80,
        )

        else -> Triple(
            R.drawable.battery_critical,
            stringResource(R.string.group_rides_battery_range_no_data),
            if (isEBike) 10 else 15,
        )
    }

    // The caller's modifier is applied here, so the parent decides this column's weight and
    // padding.
    Column(
        modifier = modifier,
    ) {
        Icon(
            painterResource(iconRes),
            contentDescription = "",
        )
        Text(
            text = label,
            style = LocalVoiTypography.current.disclaimerEmphasized,
        )
    }
}

/**
 * One card for a vehicle in the group. A header row holds the vehicle icon, an uppercased title,
 * the pass subtext and price line, the battery indicator and a remove button. The unlock button
 * sits below. Both button callbacks are passed straight through, and the card keeps no state of
 * its own.
 */
@Composable
fun PassOptionRow(
    vehicleType: VehicleType,
    title: String,
    batteryLevel: Int,
    pricePromise: PricePromise,
    isSelected: Boolean,
    onUnlockClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    // The card is a translucent black tint over whatever lies behind it, shaped by the shared card
    // shape.
    Surface(
        shape = AppShapes.card,
        color = Color.Black.copy(alpha = 0.1f),
    ) {
        // End alignment only moves children narrower than the column, so it places the unlock
        // button at the right edge while the full-width header row spans the card.
        Column(
            modifier = Modifier.fillMaxWidth().padding(Dimens.medium),
            verticalArrangement = Arrangement.spacedBy(Dimens.medium),
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon depends only on whether the vehicle is an EBIKE: one drawable for
                // e-bikes and another for every other vehicle type.
                Icon(
                    painterResource(if (vehicleType == VehicleType.EBIKE) R.drawable.ic_vehicle_error else R.drawable.ic_replay),
                    contentDescription = "",
                )
                // Weight 1f here and 0.2f on the battery column split the width left after the two
                // unweighted icons in a 1 : 0.2 ratio. The text column therefore gets about five
                // sixths of that space.
                Column(modifier = Modifier.weight(1f)) {
                    // The title is uppercased before display, so the casing of the passed string
                    // does not matter.
                    Text(
                        text = title.uppercase(),
                        style = LocalVoiTypography.current.h4,
                    )
                    val isUnlockFeeApplied = pricePromise.isUnlockFeeApplied
                    // Each known pass type maps to one subtext string. FREE_UNLOCK_PASS shows the
                    // same text as PERIOD_PASS while no unlock fee is applied, and a different one
                    // when it is. Any other type gives null, which skips both the spacer and the
                    // text below.
                    val subtext = when (pricePromise.pricePromiseType) {
                        PricePromiseType.PERIOD_PASS -> stringResource(2132018207)
                        PricePromiseType.FREE_UNLOCK_PASS -> if (isUnlockFeeApplied) {
                            stringResource(2132022191)
                        } else {
                            stringResource(2132018207)
                        }
                        PricePromiseType.FIXED_PRICE_RIDE_PASS -> stringResource(2132018205)
                        PricePromiseType.DISCOUNTED_RIDE_PASS -> stringResource(2132017908)
                        PricePromiseType.VOI_PLUS_PASS -> stringResource(2132022265)
                        else -> null
                    }
                    // The spacer is drawn only together with the subtext, so no gap is left when
                    // there is none.
                    subtext?.let {
                        Spacer(modifier = Modifier.height(Dimens.small))
                        Text(
                            text = it,
                            color = Colors.accent,
                            style = LocalVoiTypography.current.b1,
                        )
                    }

                    // The labels and templates the price branches need are read once here, before
                    // branching, so each branch below only assembles text from them.
                    val perMinuteLabel = stringResource(2132021457)
                    val thenPerMinuteTemplate = stringResource(2132018208)
                    val fixedPricePrefixTemplate = stringResource(2132018206)
                    val kilometerLabel = stringResource(2132021455)
                    val mileLabel = stringResource(2132021456)
                    val priceComponents = pricePromise.priceComponents
                    // The unlock fee is looked up before the pricing-model split because both the
                    // per-minute and the distance paths use it. firstOrNull means the first
                    // component with a matching type wins when several share it, and the result is
                    // null when none does.
                    val unlockFee = priceComponents.firstOrNull { it.type == "unlock_fee" }
                    // Price line: per-minute pricing depends on the pass type, distance pricing needs an unlock fee
                    val priceText: AnnotatedString? = if (pricePromise.pricingModel != PricingModel.DISTANCE) {
                        // The per-minute cost is found the same way. Every per-minute branch
                        // yields null when it is missing, so no price line is drawn at all.
                        val perMinuteCost = priceComponents.firstOrNull { it.type == "per_minute_cost" }
                        when (pricePromise.pricePromiseType) {
                            PricePromiseType.PERIOD_PASS -> if (perMinuteCost == null) {
                                null
                            } else {
                                // The template is split on the literal "%s": the text before it,
                                // then the formatted per-minute price, then the text after it. "A
                                // %s B" splits into "A " and " B". A template without "%s" gives
                                // one part, so the price lands after the whole template. With two
                                // or more "%s", parts after the second are dropped.
                                val parts = thenPerMinuteTemplate.split("%s")
                                buildAnnotatedString {
                                    append(parts.getOrElse(0) { "" })
                                    append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                    append(parts.getOrElse(1) { "" })
                                }
                            }

                            // Without an applied unlock fee this reads exactly like a period pass.
                            // With the fee applied it switches to the fee-plus-per-minute form,
                            // which needs both components.
                            PricePromiseType.FREE_UNLOCK_PASS -> if (!isUnlockFeeApplied) {
                                if (perMinuteCost == null) {
                                    null
                                } else {
                                    val parts = thenPerMinuteTemplate.split("%s")
                                    buildAnnotatedString {
                                        append(parts.getOrElse(0) { "" })
                                        append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                        append(parts.getOrElse(1) { "" })
                                    }
                                }
                            } else if (unlockFee == null || perMinuteCost == null) {
                                null
                            } else {
                                // The shape is "<unlock fee> + <per-minute price>/<minute label>".
                                // The same shape recurs in the discounted, fallback and default
                                // branches below.
                                buildAnnotatedString {
                                    append(formatPriceComponent(unlockFee, unlockFee.unit))
                                    append(" + ")
                                    append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                    append("/$perMinuteLabel")
                                }
                            }

                            // The fixed-price form needs a ride_cost component with a quantity as
                            // well as the per-minute cost. If any of the three is missing, the
                            // price line is dropped.
                            PricePromiseType.FIXED_PRICE_RIDE_PASS -> {
                                val rideCost = priceComponents.firstOrNull { it.type == "ride_cost" }
                                // The ride count is the quantity printed as text. A component
                                // whose quantity is null counts as missing.
                                val rideCount = rideCost?.quantity?.toString()
                                if (rideCost == null || rideCount == null || perMinuteCost == null) {
                                    null
                                } else {
                                    // String.format fills the template's placeholders in order:
                                    // first the formatted money from the ride cost's amount and
                                    // unit, then the ride count. A space and the per-minute price
                                    // follow.
                                    val prefix = fixedPricePrefixTemplate.format(
                                        formatMoney(CurrencyAmount(rideCost.amount, rideCost.unit)),
                                        rideCount,
                                    )
                                    buildAnnotatedString {
                                        append("$prefix ")
                                        append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                        append("/$perMinuteLabel")
                                    }
                                }
                            }

                            // A discounted pass always uses the fee-plus-per-minute form, whatever
                            // isUnlockFeeApplied says.
                            PricePromiseType.DISCOUNTED_RIDE_PASS -> if (unlockFee == null || perMinuteCost == null) {
                                null
                            } else {
                                buildAnnotatedString {
                                    append(formatPriceComponent(unlockFee, unlockFee.unit))
                                    append(" + ")
                                    append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                    append("/$perMinuteLabel")
                                }
                            }

                            PricePromiseType.VOI_PLUS_PASS -> {
                                // A missing minutes_left component counts as zero minutes left.
                                val minutesLeft = priceComponents.firstOrNull { it.type == "minutes_left" }?.amount ?: 0
                                if (perMinuteCost == null) {
                                    null
                                } else if (minutesLeft > 0) {
                                    val parts = thenPerMinuteTemplate.split("%s")
                                    buildAnnotatedString {
                                        append(parts.getOrElse(0) { "" })
                                        append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                        append(parts.getOrElse(1) { "" })
                                    }
                                } else {
                                    val rideCost = priceComponents.firstOrNull { it.type == "ride_cost" }
                                    // Once a ride_cost is present, a null quantity yields no line
                                    // at all, rather than falling through to the unlock-fee form.
                                    if (rideCost != null) {
                                        val rideCount = rideCost.quantity?.toString()
                                        if (rideCount == null) {
                                            null
                                        } else {
                                            val prefix = fixedPricePrefixTemplate.format(
                                                formatMoney(CurrencyAmount(rideCost.amount, rideCost.unit)),
                                                rideCount,
                                            )
                                            buildAnnotatedString {
                                                append("$prefix ")
                                                append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                                append("/$perMinuteLabel")
                                            }
                                        }
                                    } else if (unlockFee == null) {
                                        null
                                    } else {
                                        buildAnnotatedString {
                                            append(formatPriceComponent(unlockFee, unlockFee.unit))
                                            append(" + ")
                                            append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                            append("/$perMinuteLabel")
                                        }
                                    }
                                }
                            }

                            else -> if (unlockFee == null || perMinuteCost == null) {
                                null
                            } else {
                                // Every pass type not listed above uses the default
                                // fee-plus-per-minute form.
                                buildAnnotatedString {
                                    append(formatPriceComponent(unlockFee, unlockFee.unit))
                                    append(" + ")
                                    append(formatPriceComponent(perMinuteCost, perMinuteCost.unit))
                                    append("/$perMinuteLabel")
                                }
                            }
                        }
                    } else if (unlockFee != null) {
                        // Distance pricing is shown only when both the unlock fee and a
                        // per_distance_cost component exist; otherwise the price line is dropped.
                        val perDistanceCost = priceComponents.firstOrNull { it.type == "per_distance_cost" }
                        if (perDistanceCost != null) {
                            buildAnnotatedString {
                                append(formatPriceComponent(unlockFee, unlockFee.unit))
                                append(" + ")
                                append(formatPriceComponent(perDistanceCost, unlockFee.unit))
                                // Only the exact unit string "miles" selects the mile label; any
                                // other unit selects the kilometer label.
                                append("/" + if (perDistanceCost.unit == "miles") mileLabel else kilometerLabel)
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // The price line is drawn at half the alpha of the current content color, so
                    // it reads dimmer than the subtext.
                    if (priceText != null) {
                        Spacer(modifier = Modifier.height(Dimens.small))
                        Text(
                            text = priceText,
                            color = LocalContentColor.current.copy(alpha = 0.5f),
                            style = LocalVoiTypography.current.b1,
                        )
                    }
                }
                // The battery column takes the smaller weighted share of the row plus a small
                // start gap from the text.
                VehicleTypeIcon(
                    modifier = Modifier.weight(0.2f).padding(start = Dimens.small),
                    vehicleType = vehicleType,
                    batteryLevel = batteryLevel,
                )
                // The remove button calls onRemoveClick directly, and its test tag lets UI tests
                // find it.
                IconButton(
                    onClick = onRemoveClick,
                    modifier = Modifier.testTag("groupRidesRemoveVehicleButtonTestTag"),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            }

            // The unlock button is disabled while isSelected is true, and its label switches on
            // the same flag. onUnlockClick can therefore only fire for an unselected card.
            VoiButton(
                modifier = Modifier.testTag("groupRidesUnlockButtonTestTag"),
                enabled = !isSelected,
                text = stringResource(if (isSelected) 2132022078 else 2132022070),
                size = ButtonSize.SMALL,
                onClick = onUnlockClick,
            )
        }
    }
}

/**
 * Draws the group-rides sheet and, after it in the same composition, the dialog chosen by
 * state.dialogState. dialogState holds one value at a time, so at most one dialog is composed.
 * Most dialog buttons only call onDialogDismissed. The exceptions route to payment methods, retry
 * the pre-checked unlock, confirm ending all rides, or handle session expiry.
 */
@Composable
fun GroupRidesContent(
    state: GroupRidesViewModel.UiState,
    showCancel: Boolean,
    onCancel: () -> Unit,
    onUnlockPreCheckedVehicle: () -> Unit,
    onDismissPreCheckedVehicle: () -> Unit,
    onInRideItemActionClicked: (vin: String) -> Unit,
    onInRideItemClicked: (vin: String) -> Unit,
    onEndAllRides: () -> Unit,
    onDialogDismissed: () -> Unit,
    onToPaymentMethodsClicked: () -> Unit,
    onConfirmEndAllRides: () -> Unit,
    onSessionExpiredDismissed: () -> Unit,
) {
    // The surface is padded for the navigation bar and the on-screen keyboard, so the sheet sits
    // above both. The test tag marks the whole view for UI tests.
    Surface(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().imePadding().testTag("groupRidesViewTestTag"),
        shape = AppShapes.bottomSheet,
        color = Color.White,
        border = outlineStroke(Colors.border),
        elevation = Dimens.elevation,
    ) {
        // The sheet gets only the callbacks it needs; the dialog-related callbacks are used solely
        // in the when block below.
        GroupRidesSheet(
            state = state,
            showCancel = showCancel,
            onCancel = onCancel,
            onEndAllRides = onEndAllRides,
            onInRideItemActionClicked = onInRideItemActionClicked,
            onInRideItemClicked = onInRideItemClicked,
            onUnlockPreCheckedVehicle = onUnlockPreCheckedVehicle,
            onDismissPreCheckedVehicle = onDismissPreCheckedVehicle,
        )
    }

    // Binding the subject to dialog lets the data-carrying states be smart-cast, so their fields
    // (code, details, canUpdatePaymentMethod) can be read inside their branches.
    when (val dialog = state.dialogState) {
        // Idle composes nothing, so no dialog is shown.
        GroupRidesViewModel.DialogState.Idle -> {}

        is GroupRidesViewModel.DialogState.RequestVerification -> {
            // The message takes a single format argument made of two strings joined by "/". The
            // primary button goes to payment methods, and the secondary button and outside
            // dismissal both call onDialogDismissed.
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231697)),
                title = stringResource(2132018211),
                message = stringResource(
                    2132018210,
                    stringResource(2132022135) + "/" + stringResource(2132017360),
                ),
                primaryAction = AlertDialogPrimaryAction(
                    stringResource(2132018209),
                    onToPaymentMethodsClicked,
                ),
                secondaryAction = DialogAction.Labeled(
                    stringResource(2132017455),
                    onDialogDismissed,
                ),
            )
        }

        // This plain error dialog has no header image, and both its only button and outside
        // dismissal clear the dialog. The error branches that follow work the same way, differing
        // only in their texts and header images.
        GroupRidesViewModel.DialogState.NoServiceError -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = stringResource(2132020472),
                message = stringResource(2132018164),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019021), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.UnlockFailed -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = stringResource(2132020472),
                message = stringResource(2132022098),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.VehicleUnavailable -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231425)),
                title = stringResource(2132018935),
                message = stringResource(2132018934),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.TooManyVehicles -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = stringResource(2132022065),
                message = stringResource(2132022064),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.LowBattery -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231421)),
                title = stringResource(2132018448),
                message = stringResource(2132018447),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.OutsideOperationalArea -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231671)),
                title = stringResource(2132018809),
                message = stringResource(2132018808),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.VehicleAlreadyInUse -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231409)),
                title = stringResource(2132019019),
                message = stringResource(2132017256),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.VehicleNotAvailableForGroup -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231425)),
                title = stringResource(2132019019),
                message = stringResource(2132021459),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.AlreadyInDalriTec -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = stringResource(2132021441),
                message = stringResource(2132021460),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.PaymentMethodNotSupported -> {
            // The header is a Lottie animation instead of a static image. Its primary action
            // retries the pre-checked unlock without calling onDialogDismissed, so whether this
            // dialog closes depends on what the view model then sets. The secondary action only
            // dismisses.
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Lottie(
                    LottieCompositionSpec.RawRes(2131951628),
                    150,
                    Dimens.large,
                ),
                title = stringResource(2132021462),
                message = stringResource(2132021461),
                primaryAction = AlertDialogPrimaryAction(
                    stringResource(2132022049),
                    { onUnlockPreCheckedVehicle() },
                ),
                secondaryAction = DialogAction.Labeled(
                    stringResource(2132017455),
                    onDialogDismissed,
                ),
            )
        }

        is GroupRidesViewModel.DialogState.VehicleNotFound -> {
            // The message is a prefix string, then the dialog's code preceded by a space in bold
            // brand color, then a newline and a detail string. The next several branches build
            // their messages the same way.
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131231581))
            val title = stringResource(2132022366)
            val message = buildAnnotatedString {
                append(stringResource(2132022117))
                withStyle(SpanStyle(color = Colors.Brand.primary, fontWeight = FontWeight.Bold)) {
                    append(" " + dialog.code)
                }
                append("\n" + stringResource(2132018928))
            }
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        is GroupRidesViewModel.DialogState.VehicleBooked -> {
            // This has the same code-highlighted message layout as VehicleNotFound, with a
            // different header, title and detail.
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131231602))
            val title = stringResource(2132021437)
            val message = buildAnnotatedString {
                append(stringResource(2132022117))
                withStyle(SpanStyle(color = Colors.Brand.primary, fontWeight = FontWeight.Bold)) {
                    append(" " + dialog.code)
                }
                append("\n" + stringResource(2132021435))
            }
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        is GroupRidesViewModel.DialogState.VehicleOutOfService -> {
            // This uses the code-highlighted layout again, with its own texts.
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131231555))
            val title = stringResource(2132020666)
            val message = buildAnnotatedString {
                append(stringResource(2132022117))
                withStyle(SpanStyle(color = Colors.Brand.primary, fontWeight = FontWeight.Bold)) {
                    append(" " + dialog.code)
                }
                append("\n" + stringResource(2132020668))
            }
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        GroupRidesViewModel.DialogState.ServiceUnavailable -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = stringResource(2132020472),
                message = stringResource(2132021331),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        is GroupRidesViewModel.DialogState.PaymentMethodVerificationBlockedForExpandable -> {
            // This branch has no header image; otherwise its message is built like the other
            // code-highlighted dialogs.
            val title = stringResource(2132021323)
            val message = buildAnnotatedString {
                append(stringResource(2132022117))
                withStyle(SpanStyle(color = Colors.Brand.primary, fontWeight = FontWeight.Bold)) {
                    append(" " + dialog.code)
                }
                append("\n" + stringResource(2132021322))
            }
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        is GroupRidesViewModel.DialogState.VehicleTooFarAway -> {
            // This is the same code-highlighted layout, with its own header and texts.
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131231352))
            val title = stringResource(2132017945)
            val message = buildAnnotatedString {
                append(stringResource(2132022117))
                withStyle(SpanStyle(color = Colors.Brand.primary, fontWeight = FontWeight.Bold)) {
                    append(" " + dialog.code)
                }
                append("\n" + stringResource(2132017944))
            }
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        is GroupRidesViewModel.DialogState.VehicleInMaintenance -> {
            // This is the same code-highlighted layout, with its own header and texts.
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131231591))
            val title = stringResource(2132020670)
            val message = buildAnnotatedString {
                append(stringResource(2132022117))
                withStyle(SpanStyle(color = Colors.Brand.primary, fontWeight = FontWeight.Bold)) {
                    append(" " + dialog.code)
                }
                append("\n" + stringResource(2132020669))
            }
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        // The message is formatted with state.groupCode, which is taken from the UI state rather
        // than from the dialog state.
        GroupRidesViewModel.DialogState.GroupSizeLimitReached -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231387)),
                title = stringResource(2132018220),
                message = stringResource(2132018219, state.groupCode),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019023), onDialogDismissed),
            )
        }

        is GroupRidesViewModel.DialogState.PaymentFailed -> {
            // canUpdatePaymentMethod picks both the button label and its action: when true the
            // button opens payment methods, and when false it only dismisses. Outside dismissal
            // always just dismisses.
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = stringResource(2132020472),
                message = stringResource(2132017256),
                primaryAction = AlertDialogPrimaryAction(
                    stringResource(if (dialog.canUpdatePaymentMethod) 2132022081 else 2132019023),
                    if (dialog.canUpdatePaymentMethod) onToPaymentMethodsClicked else onDialogDismissed,
                ),
            )
        }

        GroupRidesViewModel.DialogState.EndAllRidesConfirmation -> {
            // The parenthesized string is both the format argument and the text annotateHighlights
            // looks for, so the inserted words come out bold in the accent color.
            val highlight = "(" + stringResource(2132018204) + ")"
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131231328))
            val title = stringResource(2132018217)
            val message = annotateHighlights(
                stringResource(2132018215, highlight),
                highlight,
                style = SpanStyle(color = Colors.accent, fontWeight = FontWeight.Bold),
            )
            AlertDialogWithAnnotatedMessage(
                onDismiss = onDialogDismissed,
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = AlertDialogPrimaryAction(
                    stringResource(2132022008),
                    {
                        // Both run in this order: the dialog is cleared first, then ending all
                        // rides is confirmed.
                        onDialogDismissed()
                        onConfirmEndAllRides()
                    },
                ),
                secondaryAction = DialogAction.Labeled(
                    stringResource(2132018216),
                    onDialogDismissed,
                ),
            )
        }

        // Session expiry has its own callback for both the button and outside dismissal, so it
        // never goes through onDialogDismissed.
        GroupRidesViewModel.DialogState.SessionExpired -> {
            AlertDialog(
                onDismiss = onSessionExpiredDismissed,
                title = stringResource(2132021391),
                message = stringResource(2132021122),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132021167), onSessionExpiredDismissed),
            )
        }

        // This dialog is marked modal, and its button and dismissal both only call
        // onDialogDismissed.
        GroupRidesViewModel.DialogState.IdentityVerificationRequired -> {
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131233037))
            val title = stringResource(2132020931)
            val message = stringResource(2132020930)
            val primaryAction = AlertDialogPrimaryAction(stringResource(2132020925), { onDialogDismissed() })
            AlertDialog(
                isModal = true,
                onDismiss = { onDialogDismissed() },
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = primaryAction,
            )
        }

        // This is the modal failure counterpart, wired the same way but with its own header and
        // texts.
        GroupRidesViewModel.DialogState.IdentityVerificationFailed -> {
            val headerImage = AlertDialogHeaderImage.Image(painterResource(2131233035))
            val title = stringResource(2132020927)
            val message = stringResource(2132020926)
            val primaryAction = AlertDialogPrimaryAction(stringResource(2132020925), { onDialogDismissed() })
            AlertDialog(
                isModal = true,
                onDismiss = { onDialogDismissed() },
                headerImage = headerImage,
                title = title,
                message = message,
                primaryAction = primaryAction,
            )
        }

        // Instead of an alert, this shows a bottom sheet whose content closes itself through
        // onDialogDismissed.
        GroupRidesViewModel.DialogState.DalriTecInfo -> {
            BottomSheetDialog {
                DalriTecInfoContent(onDismiss = onDialogDismissed)
            }
        }

        is GroupRidesViewModel.DialogState.RideDetails -> {
            // The ride details carried by the dialog state are shown with dismissal wired to
            // onDialogDismissed.
            RideDetailsDialog(dialog.details, onDialogDismissed)
        }
    }
}

/**
 * Connects GroupRidesViewModel to the screen. It feeds the UI state and view-model method
 * references into GroupRidesContent, forwards effects to the navigation and message callbacks, and
 * routes back presses to onCancel.
 */
@Composable
fun GroupRidesRoute(
    model: GroupRidesViewModel,
    onNavigateToPaymentMethods: () -> Unit,
    onNavigateToPendingPayments: (String) -> Unit,
    onNavigateToPreAuthorizationPayment: (String) -> Unit,
    onNavigateToCamera: (String) -> Unit,
    onNavigateToPelsanixVerification: () -> Unit,
    onShowMessage: () -> Unit,
    onShowWarning: () -> Unit,
    onRetry: (String) -> Unit,
) {
    // The state is read through a delegate, so any new UI state recomposes the content.
    val state by model.uiState.collectAsState()
    // The effects flow is collected as state starting from Idle, so GroupRidesEffect first
    // receives Idle until a real effect arrives.
    val effect by model.effects.collectAsState(initial = GroupRidesViewModel.UiEffect.Idle)

    // Cancel is offered when the group has no rides or when at least one ride has ended. For
    // example, three rides with one ended give true, while two active rides give false.
    GroupRidesContent(
        state = state,
        showCancel = state.groupRides.isEmpty() || state.groupRides.any { it.isEnded },
        onCancel = model::onCancel,
        onUnlockPreCheckedVehicle = model::onUnlockPreCheckedVehicle,
        onDismissPreCheckedVehicle = model::onDismissPreCheckedVehicle,
        onInRideItemActionClicked = model::onInRideItemActionClicked,
        onInRideItemClicked = model::onInRideItemClicked,
        onEndAllRides = model::onEndAllRides,
        onDialogDismissed = model::onDialogDismissed,
        onToPaymentMethodsClicked = model::onToPaymentMethodsClicked,
        onConfirmEndAllRides = model::onConfirmEndAllRides,
        onSessionExpiredDismissed = model::onSessionExpiredDismissed,
    )

    // The effect block restarts whenever the collected effect changes. Compose state ignores a
    // value equal to the current one, so an effect equal to the previous one does not run
    // GroupRidesEffect again.
    LaunchedEffect(effect) {
        GroupRidesEffect(
            effect = effect,
            onNavigateToPaymentMethods = onNavigateToPaymentMethods,
            onNavigateToPendingPayments = onNavigateToPendingPayments,
            onNavigateToPreAuthorizationPayment = onNavigateToPreAuthorizationPayment,
            onNavigateToCamera = onNavigateToCamera,
            onNavigateToPelsanixVerification = onNavigateToPelsanixVerification,
            onShowMessage = onShowMessage,
            onShowWarning = onShowWarning,
            onRetry = onRetry,
        )
    }

    // Back handling is only enabled while there are no group rides
    BackHandler(state.groupRides.isEmpty(), model::onCancel)
}

/**
 * One collapsible row: a title and, when expandable, an arrow that turns 180° while expanded. The
 * whole surface is clickable with no ripple and calls onToggle.
 */
@Composable
fun ExpandableSection(
    expandable: Boolean,
    expanded: Boolean,
    title: String,
    vehicleType: VehicleType,
    durationMillis: Long,
    onToggle: () -> Unit,
    isEndingRide: Boolean,
    isReserved: Boolean,
    isEnabled: Boolean,
    onEndRideClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The transition follows expanded and animates the arrow between 0° and 180° with a default
    // tween. Toggling back reverses the animation from its current angle.
    val transition = updateTransition(expanded, label = "Expand transition")
    val arrowRotation by transition.animateFloat(
        transitionSpec = { tween() },
        label = "Arrow rotation",
    ) { if (it) 180f else 0f }
    // The interaction source is remembered, so the same instance is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The click fires onToggle even when expandable is false and no arrow is drawn. The expanded
    // flag itself is owned by the caller, and this composable only reports the tap.
    Surface(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onToggle,
        ),
        shape = AppShapes.card,
        color = if (expanded) Color.Black.copy(alpha = 0.1f) else Color.Transparent,
    ) {
        // The title takes all the width it can, which keeps the arrow pinned to the end of the
        // row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = LocalVoiTypography.current.b1,
            )
            // The arrow is drawn only for expandable sections; the rotation is still computed when
            // it is hidden.
            if (expandable) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.rotate(arrowRotation),
                )
            }
        }
    }
}
