/*
 * Draws the rides bottom sheet and the ride dialogs, picking buttons, sizes and text styles from
 * the current ride sheet state. RidesScreen collects the view model's action-in-progress, precheck
 * extras and dialog flows and binds view model callbacks. It passes everything to RidesSheet,
 * which animates the sheet in and out and keeps the last document on screen while it leaves.
 * BottomSheet owns the dock sheet state and an animated medium height fraction, and hands them to
 * the sheet content. The remaining helpers build the action buttons, timer labels and vehicle
 * cards, many of them scaled by a fraction provider read through derived state.
 */
package app.ui.lambdas2

import analytics.EventTracker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.window.Dialog
import app.dialog2.IllustrationType
import app.dialog2.InfoDialog
import app.dock.DraggableSheet
import app.dock.SheetAnchor
import app.dock.DockSheetState
import app.rides.ui.PrecheckActions
import app.rides.ui.PrecheckExtras
import app.rides.ui.RentalState
import app.ui.theme3.LocalReefColors
import app.theme.LocalReefIcons
import app.ui.theme3.LocalReefSpacing
import app.ui.theme3.LocalReefTypography
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.ReefButton
import app.ui.theme3.ThemedSurface
import app.bridge.MiscUtils
import app.util3.PersonalisedParkingContent
import io.bratavo.voi.ride.rides2.RideDialog
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.ride.rides2.TimerState
import io.bratavo.voi.ride.rides2.primaryRental
import io.bratavo.voi.ride.rides2.rentalStateOf
import parking.NoParkingWarningDialog
import vehicles.RangeKind
import vehicles.Vehicle
import vehicleui.vehicleNameAndImage

/**
 * Spring for the slide part of the sheet's enter and exit; a damping ratio above 1 is overdamped,
 * so the sheet settles without overshooting, and the IntOffset threshold ends the spring once it
 * is within a pixel-sized step.
 */
val offsetSpring: SpringSpec<IntOffset> = spring(
    dampingRatio = 1.25f,
    stiffness = 380f,
    visibilityThreshold = IntOffset.VisibilityThreshold,
)

/**
 * Same damping and stiffness as offsetSpring, typed for IntSize so expandVertically and
 * shrinkVertically move in step with the slide.
 */
val sizeSpring: SpringSpec<IntSize> = spring(
    dampingRatio = 1.25f,
    stiffness = 380f,
    visibilityThreshold = IntSize.VisibilityThreshold,
)

// Vertical slide offset for the sheet's enter and exit transitions
val slideOffsetProvider: (Int) -> Int = { it }

/**
 * Lays out the bottom action buttons for a sheet document, choosing the buttons and their
 * callbacks from the document subtype and from the state of its rentals. Buttons that share the
 * row use weight(1f) and split the width equally, while a lone button uses fillMaxWidth. Each
 * button shows the same isLoading flag.
 */
@Composable
fun RideActions(
    modifier: Modifier,
    state: RideSheetState.BackendDocument,
    alphaProvider: () -> Float,
    isLoading: Boolean,
    showSingleAction: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onSingleActionClick: () -> Unit,
    onPause: () -> Unit,
    onEnd: () -> Unit,
    onCancelReservation: () -> Unit,
    onResume: () -> Unit,
) {
    // The alpha lambda is read inside graphicsLayer, so a changing alpha updates only the layer
    // and does not recompose the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalReefSpacing.current.values.small)
            .graphicsLayer { alpha = alphaProvider() },
        horizontalArrangement = Arrangement.spacedBy(LocalReefSpacing.current.values.medium),
    ) {
        when (state) {
            is RideSheetState.BoundState -> {
                val rentals = state.rentals
                // With two or more rentals the end button reads "End all" instead of the
                // single-ride label, and onEnd is still the callback.
                val multiple = rentals.size > 1
                when {
                    // Only the first rental decides the layout, and first() throws on an empty
                    // list, so a bound state is expected to carry at least one rental; a first
                    // rental in any other state leaves the row empty.
                    rentalStateOf(rentals.first()) == RentalState.ACTIVE -> {
                        ReefButton(
                            modifier = Modifier.weight(1f),
                            onClick = onPause,
                            text = "Pause",
                            size = ButtonSize.LARGE,
                            isLoading = isLoading,
                            style = ButtonStyle.FILLED,
                            subtitle = "Min rate applies",
                        )
                        ReefButton(
                            modifier = Modifier.weight(1f),
                            onClick = onEnd,
                            text = if (multiple) "End all" else stringResource(2132017972),
                            size = ButtonSize.LARGE,
                            isLoading = isLoading,
                            style = ButtonStyle.NEGATIVE,
                        )
                    }
                    rentalStateOf(rentals.first()) == RentalState.RESERVED -> {
                        ReefButton(
                            modifier = Modifier.weight(1f),
                            onClick = onCancelReservation,
                            text = stringResource(2132017455),
                            size = ButtonSize.LARGE,
                            isLoading = isLoading,
                            style = ButtonStyle.FILLED,
                        )
                        ReefButton(
                            modifier = Modifier.weight(1f),
                            onClick = onSecondaryClick,
                            text = stringResource(2132021452),
                            size = ButtonSize.LARGE,
                            isLoading = isLoading,
                            style = ButtonStyle.POSITIVE,
                        )
                    }
                    rentalStateOf(rentals.first()) == RentalState.PAUSED -> {
                        ReefButton(
                            modifier = Modifier.weight(1f),
                            onClick = onResume,
                            text = stringResource(2132021123),
                            size = ButtonSize.LARGE,
                            isLoading = isLoading,
                            style = ButtonStyle.FILLED,
                        )
                    }
                    else -> { }
                }
            }
            is RideSheetState.PrecheckState -> {
                // The single action replaces every rental-based choice below, whatever the active
                // rentals are.
                if (showSingleAction) {
                    ReefButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onSingleActionClick,
                        text = stringResource(2132017730),
                        size = ButtonSize.LARGE,
                        isLoading = isLoading,
                        style = ButtonStyle.CONTRAST,
                    )
                } else {
                    // The result is null when primaryRental gives no rental; the null case shares
                    // the branch with UNKNOWN below.
                    val rentalState = primaryRental(state.activeRentals)?.let { rentalStateOf(it) }
                    val precheck = state.precheck
                    when (rentalState) {
                        // With no usable active rental, the user can start this vehicle, and the
                        // subtitle is formatted with the precheck price.
                        null, RentalState.UNKNOWN -> {
                            // Without the secondary action the start button stretches to full
                            // width and takes the CONTRAST style instead of FILLED.
                            if (state.hideSecondaryAction) {
                                ReefButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    onClick = onPrimaryClick,
                                    text = stringResource(2132021110),
                                    size = ButtonSize.LARGE,
                                    isLoading = isLoading,
                                    style = ButtonStyle.CONTRAST,
                                    subtitle = stringResource(2132021116, precheck.price.toString()),
                                )
                            } else {
                                ReefButton(
                                    modifier = Modifier.weight(1f),
                                    onClick = onPrimaryClick,
                                    text = stringResource(2132021110),
                                    size = ButtonSize.LARGE,
                                    isLoading = isLoading,
                                    style = ButtonStyle.FILLED,
                                    subtitle = stringResource(2132021116, precheck.price.toString()),
                                )
                                ReefButton(
                                    modifier = Modifier.weight(1f),
                                    onClick = onSecondaryClick,
                                    text = stringResource(2132021452),
                                    size = ButtonSize.LARGE,
                                    isLoading = isLoading,
                                    style = ButtonStyle.ACCENT,
                                )
                            }
                        }
                        // A reserved primary rental sends the click to onPrimaryClick, whereas the
                        // ACTIVE and PAUSED cases below use onSecondaryClick.
                        RentalState.RESERVED -> {
                            ReefButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onPrimaryClick,
                                text = "Add to group",
                                size = ButtonSize.LARGE,
                                isLoading = isLoading,
                                style = ButtonStyle.CONTRAST,
                                subtitle = stringResource(2132021116, precheck.price.toString()),
                            )
                        }
                        RentalState.ACTIVE -> {
                            ReefButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onSecondaryClick,
                                text = "Add to group",
                                size = ButtonSize.LARGE,
                                isLoading = isLoading,
                                style = ButtonStyle.CONTRAST,
                                subtitle = "Unlock vehicle",
                            )
                        }
                        RentalState.PAUSED -> {
                            ReefButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onSecondaryClick,
                                text = "Add to group",
                                size = ButtonSize.LARGE,
                                isLoading = isLoading,
                                style = ButtonStyle.CONTRAST,
                                subtitle = "Paused vehicle",
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the vehicle count with a type size interpolated by fraction, so 0 gives titleMedium, 1
 * gives titleLarge and 0.5 a style halfway between them.
 */
@Composable
fun VehicleCountLabel(
    fraction: () -> Float,
    count: Int,
) {
    val countText = "$count vehicles"
    Text(
        text = countText,
        color = LocalReefColors.current.content.primary.color,
        style = lerp(
            LocalReefTypography.current.titleMedium,
            LocalReefTypography.current.titleLarge,
            animateFloat(fraction),
        ),
    )
}

/**
 * Shows the formatted timer stored under key in the timer map. The map is read during composition,
 * so the label is rebuilt whenever that read changes.
 */
@Composable
fun keyedLabel(
    modifier: Modifier = Modifier,
    key: String,
    timerState: () -> Map<String, TimerState>,
    textStyle: TextStyle,
) {
    // A key with no timer gives an empty label, so the Text still takes its place in the layout.
    val timerLabel = timerState()[key]?.let { formatDuration(it) } ?: ""
    Text(
        text = timerLabel,
        modifier = modifier,
        color = LocalReefColors.current.content.primary.color,
        style = textStyle,
    )
}

/**
 * Connects the view model to the sheet. It collects three StateFlows as Compose state and turns a
 * non-null action in progress into the loading flag. It binds the view model's handlers as
 * callbacks and forwards everything to RidesSheet.
 */
@Composable
fun RidesScreen(
    viewModel: RidesViewModel,
    state: RideSheetState,
    rentalTimers: () -> Map<String, TimerState>,
    onBeyondHalfFractionChanged: (Boolean) -> Unit,
    modifier: Modifier,
    tracker: EventTracker,
    onDismiss: (String) -> Unit,
) {
    // The PrecheckActions below are remembered only per view model, so the dismiss lambda goes
    // through this holder to always reach the latest onDismiss without rebuilding the actions.
    val currentOnDismiss = rememberUpdatedState(onDismiss)
    val actionInProgress by viewModel.actionInProgress.collectAsState()
    val precheckExtras by viewModel.precheckExtras.collectAsState()
    val dialog by viewModel.dialog.collectAsState()
    // Keyed on viewModel, so the method references are rebuilt only when a different view model is
    // passed in.
    val actions = remember(viewModel) {
        PrecheckActions(
            viewModel::onDorleNexClicked,
            viewModel::onAddDiscountClicked,
            viewModel::onHowToRideClicked,
            viewModel::onHelmetSelfieClicked,
            viewModel::onOpenAllPasses,
            viewModel::onOpenPassDetails,
            viewModel::onContentCardShown,
            viewModel::onContentCardClicked,
            viewModel::onCompleteProfileClicked,
            { currentOnDismiss.value(it) },
        )
    }
    // Any non-null action in progress, whatever its value, counts as loading and disables dragging
    // and shows spinners further down.
    RidesSheet(
        state = state,
        modifier = modifier,
        rentalTimers = rentalTimers,
        isLoading = actionInProgress != null,
        onCloseBtnPressed = viewModel::onCloseClicked,
        onFindVehicle = viewModel::onFindVehicleClicked,
        onReportVehicle = viewModel::onReportVehicleClicked,
        onReserveRide = viewModel::onReserveRideClicked,
        onStartRide = viewModel::onStartRideClicked,
        onStartRideOnActiveRental = viewModel::onStartRideOnActiveRentalClicked,
        onPauseRide = viewModel::onPauseRideClicked,
        onPauseAllRides = viewModel::onPauseAllRidesClicked,
        onResumeRide = viewModel::onResumeRideClicked,
        onResumeAllRides = viewModel::onResumeAllRidesClicked,
        onRentalAction = { rentalId -> viewModel.onRentalAction(rentalId) },
        onCancelReservation = viewModel::onCancelReservationClicked,
        onCancelAllReservations = viewModel::onCancelAllReservationsClicked,
        onEndAllRides = viewModel::onEndAllRidesClicked,
        onBeyondHalfFractionChanged = onBeyondHalfFractionChanged,
        precheckExtras = precheckExtras,
        actions = actions,
        tracker = tracker,
        dialog = dialog,
    )
}

/**
 * Shows the bottom sheet only while the state is a sheet document, with spring slide, size and 180
 * ms fade transitions. The last document is kept so the exit transition still has content to draw.
 * The ride dialog is drawn separately and does not depend on whether the sheet is visible.
 */
@Composable
fun RidesSheet(
    state: RideSheetState,
    modifier: Modifier = Modifier,
    rentalTimers: () -> Map<String, TimerState>,
    isLoading: Boolean,
    onCloseBtnPressed: () -> Unit,
    onFindVehicle: (Vehicle) -> Unit,
    onReportVehicle: (Vehicle) -> Unit,
    onReserveRide: () -> Unit,
    onStartRide: () -> Unit,
    onStartRideOnActiveRental: (String) -> Unit,
    onPauseRide: (String) -> Unit,
    onPauseAllRides: () -> Unit,
    onResumeRide: (String) -> Unit,
    onResumeAllRides: () -> Unit,
    onRentalAction: (String) -> Unit,
    onCancelReservation: (String) -> Unit,
    onCancelAllReservations: () -> Unit,
    onEndAllRides: () -> Unit,
    onBeyondHalfFractionChanged: (Boolean) -> Unit,
    precheckExtras: PrecheckExtras,
    actions: PrecheckActions,
    tracker: EventTracker,
    dialog: RideDialog?,
) {
    // Keeps the last shown sheet content so it stays visible while the exit transition runs
    val selectedVehicle = remember {
        mutableStateOf<RideSheetState.BackendDocument?>(null)
    }
    // Assigning during composition keeps selectedVehicle in step with the latest document; a state
    // that is not a document leaves the previous value in place for the exit animation.
    val isVisible = state is RideSheetState.BackendDocument
    (state as? RideSheetState.BackendDocument)?.let { selectedVehicle.value = it }
    // slideOffsetProvider returns the full height, so entering starts one sheet height below its
    // resting place and exiting moves the same distance down.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(offsetSpring, slideOffsetProvider) +
            expandVertically(sizeSpring) +
            fadeIn(tween(180)),
        exit = slideOutVertically(offsetSpring, slideOffsetProvider) +
            shrinkVertically(sizeSpring) +
            fadeOut(tween(180)),
    ) {
        // selectedVehicle is null only until the first document arrives, and nothing here sets it
        // back to null.
        selectedVehicle.value?.let { shownState ->
            BottomSheet(
                state = shownState,
                onCloseBtnPressed = onCloseBtnPressed,
                rentalTimers = rentalTimers,
                isLoading = isLoading,
                onFindVehicle = onFindVehicle,
                onReportVehicle = onReportVehicle,
                onReserveRide = onReserveRide,
                onStartRide = onStartRide,
                onStartRideOnActiveRental = onStartRideOnActiveRental,
                onPauseRide = onPauseRide,
                onPauseAllRides = onPauseAllRides,
                onResumeRide = onResumeRide,
                onResumeAllRides = onResumeAllRides,
                onRentalAction = onRentalAction,
                onCancelReservation = onCancelReservation,
                onCancelAllReservations = onCancelAllReservations,
                onEndAllRides = onEndAllRides,
                onBeyondHalfFractionChanged = onBeyondHalfFractionChanged,
                precheckExtras = precheckExtras,
                actions = actions,
                tracker = tracker,
            )
        }
    }
    // The dialog is drawn after the sheet, outside AnimatedVisibility, so it can show while the
    // sheet is hidden.
    if (dialog != null) {
        RideMessage(dialog)
    }
}

/**
 * Hosts one document in a draggable sheet. The sheet state and selected tab are remembered here
 * and survive recompositions, and they reset only when BottomSheet leaves composition. Loading
 * pulls the sheet back to half height and locks dragging. The medium height fraction follows the
 * document subtype through a spring.
 */
@Composable
fun BottomSheet(
    state: RideSheetState.BackendDocument,
    onCloseBtnPressed: () -> Unit,
    modifier: Modifier = Modifier,
    rentalTimers: () -> Map<String, TimerState>,
    isLoading: Boolean,
    onFindVehicle: (Vehicle) -> Unit,
    onReportVehicle: (Vehicle) -> Unit,
    onReserveRide: () -> Unit,
    onStartRide: () -> Unit,
    onStartRideOnActiveRental: (String) -> Unit,
    onPauseRide: (String) -> Unit,
    onPauseAllRides: () -> Unit,
    onResumeRide: (String) -> Unit,
    onResumeAllRides: () -> Unit,
    onRentalAction: (String) -> Unit,
    onCancelReservation: (String) -> Unit,
    onCancelAllReservations: () -> Unit,
    onEndAllRides: () -> Unit,
    onBeyondHalfFractionChanged: (Boolean) -> Unit,
    precheckExtras: PrecheckExtras,
    actions: PrecheckActions,
    tracker: EventTracker,
) {
    val density = LocalDensity.current
    // Created once with the density of the first composition and the half-expanded anchor; later
    // density changes do not rebuild it.
    val sheetState = remember { DockSheetState(SheetAnchor.HalfExpanded, density) }
    // When the sheet leaves composition the parent is told false, so a previous true from dragging
    // past half does not outlive the sheet.
    DisposableEffect(Unit) {
        onDispose { onBeyondHalfFractionChanged(false) }
    }
    val vehicle = state.vehicle
    val collapsedWhileLoading = remember { mutableStateOf(false) }
    // The effect restarts on each change of isLoading; only the change to true pulls the sheet
    // back, and a change before the animation ends cancels the running animateTo.
    LaunchedEffect(isLoading) {
        if (isLoading) {
            collapsedWhileLoading.value = true
            sheetState.animateTo(SheetAnchor.HalfExpanded)
        }
    }
    // Precheck uses 0.4, a reserved first rental 0.3, and any other bound state 0.25, including an
    // empty rental list, because firstOrNull gives null and null is not RESERVED.
    val targetFraction = when (state) {
        is RideSheetState.PrecheckState -> 0.4f
        is RideSheetState.BoundState -> {
            val firstRental = state.rentals.firstOrNull()
            if ((firstRental?.let { rentalStateOf(it) }) == RentalState.RESERVED) 0.3f else 0.25f
        }
    }
    // Same overdamped spring values as the enter transition, so a change from 0.25 to 0.3 glides
    // without overshoot.
    val mediumHeightFraction = animateFloatAsState(
        targetValue = targetFraction,
        animationSpec = spring(dampingRatio = 1.25f, stiffness = 380f),
        label = "mediumHeightFraction",
    )
    // The tab index lives here and not in the content, so dragging or recomposing the content
    // keeps the chosen tab.
    val selectedTab = remember { mutableIntStateOf(0) }
    Box(modifier = modifier) {
        // The height fraction is passed as a lambda, so the animated value is read only where the
        // sheet uses it; dragging is off for as long as loading lasts.
        DraggableSheet(
            sheetState = sheetState,
            modifier = Modifier.fillMaxWidth(),
            mediumHeightFraction = { mediumHeightFraction.value },
            isDraggable = !isLoading,
            onBeyondHalfFractionChanged = onBeyondHalfFractionChanged,
        ) {
            RideSheetContent(
                sheetState = sheetState,
                state = state,
                vehicle = vehicle,
                isLoading = isLoading,
                onCloseBtnPressed = onCloseBtnPressed,
                rentalTimers = rentalTimers,
                precheckExtras = precheckExtras,
                actions = actions,
                onReserveRide = onReserveRide,
                onStartRide = onStartRide,
                onPauseAllRides = onPauseAllRides,
                onPauseRide = onPauseRide,
                onEndAllRides = onEndAllRides,
                onCancelAllReservations = onCancelAllReservations,
                onCancelReservation = onCancelReservation,
                onResumeAllRides = onResumeAllRides,
                onResumeRide = onResumeRide,
                selectedTab = selectedTab,
                onFindVehicle = onFindVehicle,
                onReportVehicle = onReportVehicle,
                tracker = tracker,
                onRentalAction = onRentalAction,
                onStartRideOnActiveRental = onStartRideOnActiveRental,
            )
        }
    }
}

/**
 * Draws the composable that matches the dialog subtype and passes its data and dismiss callback
 * through.
 */
@Composable
fun RideMessage(
    message: RideDialog,
) {
    when (message) {
        is RideDialog.SoftNoParkingDialog -> {
            NoParkingWarningDialog(message.data, message.onDismiss)
        }
        is RideDialog.RideLevelErrorDialog -> {
            val illustration = message.illustration
            // A null illustration resource gives IllustrationType.NONE and a null painter;
            // otherwise the resource id is loaded with painterResource.
            InfoDialog(
                illustrationType = if (illustration != null) IllustrationType.ILLUSTRATION else IllustrationType.NONE,
                illustration = illustration?.let { painterResource(it) },
                title = message.title,
                message = message.message,
                buttonText = message.buttonText,
                secondaryButtonText = message.secondaryButtonText,
                onButtonClick = { message.onButtonClick(it) },
                onDismiss = message.onDismiss,
            )
        }
        is RideDialog.BackendDocumentDialog -> {
            ThemedSurface(message.document, message.linkHandler, message.onDismiss)
        }
        is RideDialog.PersonalisedParkingDialog -> {
            // This dialog's content has no window of its own, so it is wrapped in a Dialog whose
            // dismiss request uses the same onDismiss as the content.
            Dialog(onDismissRequest = message.onDismiss) {
                PersonalisedParkingContent(
                    message.parking,
                    false,
                    message.location,
                    message.cameraState,
                    message.mapStyle,
                    {},
                    message.onDismiss,
                )
            }
        }
    }
}

/**
 * Timer label keyed by its title, with a style interpolated from selectedTextStyle at 0 to
 * cardTextStyle at 1 by the scale provider.
 */
@Composable
fun titledLabel(
    title: String,
    timerState: () -> Map<String, TimerState>,
    selectedTextStyle: TextStyle,
    cardTextStyle: TextStyle,
    scaleProvider: () -> Float,
) {
    // The "tnum" font feature turns on tabular figures, so every digit takes the same width and a
    // ticking timer does not shift sideways.
    keyedLabel(
        key = title,
        timerState = timerState,
        textStyle = lerp(selectedTextStyle, cardTextStyle, animateFloat(scaleProvider))
            .copy(fontFeatureSettings = "tnum"),
    )
}

/**
 * Emits the vehicle image and a name and range column as siblings in the caller's layout scope,
 * with both sizes interpolated by fraction. The modifier is applied to the image only.
 */
@Composable
fun VehicleCard(
    modifier: Modifier = Modifier,
    vehicle: Vehicle,
    fraction: () -> Float,
    isSelected: Boolean,
) {
    val progress = animateFloat(fraction)
    val (batteryIcon, distanceText) = vehicleIconAndDistance(vehicle)
    val vehicleImage = vehicleNameAndImage(vehicle).second
    // A selected card grows to titleLarge and an unselected card to titleMedium, and both start
    // from titleSmall at progress 0.
    val nameStyle = if (isSelected) {
        lerp(LocalReefTypography.current.titleSmall, LocalReefTypography.current.titleLarge, progress)
    } else {
        lerp(LocalReefTypography.current.titleSmall, LocalReefTypography.current.titleMedium, progress)
    }
    val distanceStyle = lerp(LocalReefTypography.current.bodySmall, LocalReefTypography.current.bodyMedium, progress)
    val collapsedSize = DpSize(52.dp, 40.dp)
    val expandedSize = if (isSelected) DpSize(100.dp, 80.dp) else DpSize(80.dp, 64.dp)
    // Width and height interpolate separately; at progress 0.5 a selected card is 52+(100-52)*0.5
    // = 76 by 40+(80-40)*0.5 = 60 dp, and an unselected one is 66 by 52 dp.
    val imageSize = DpSize(
        lerp(collapsedSize.width.value, expandedSize.width.value, progress).dp,
        lerp(collapsedSize.height.value, expandedSize.height.value, progress).dp,
    )
    Image(
        painter = painterResource(vehicleImage),
        contentDescription = null,
        modifier = modifier.size(imageSize.width, imageSize.height),
    )
    Column(modifier = Modifier) {
        val typeName = vehicle.shortName.uppercase()
        Text(
            text = typeName,
            color = LocalReefColors.current.content.primary.color,
            style = nameStyle,
        )
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(batteryIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.width(LocalReefSpacing.current.values.small))
            Text(
                text = distanceText,
                color = LocalReefColors.current.content.primary.color,
                style = distanceStyle,
            )
        }
    }
}

/**
 * Maps the battery level to a battery icon resource and a range line. The line joins a level
 * string and an approximate distance in km.
 */
@Composable
fun vehicleIconAndDistance(vehicle: Vehicle): Pair<Int, String> {
    val battery = vehicle.battery
    // A matched LOW, GOOD or GREAT level can only come from a non-null battery, since battery is a
    // local val, so the battery!! calls below cannot throw.
    return when (battery?.level) {
        RangeKind.LOW -> {
            val icons = LocalReefIcons.current.battery
            Pair(icons.low, "${stringResource(2132021138)} ~${battery!!.rangeKm} km")
        }
        RangeKind.GOOD -> {
            val icons = LocalReefIcons.current.battery
            Pair(icons.good, "${stringResource(2132021136)} ~${battery!!.rangeKm} km")
        }
        RangeKind.GREAT -> {
            val icons = LocalReefIcons.current.battery
            Pair(icons.great, "${stringResource(2132021137)} ~${battery!!.rangeKm} km")
        }
        else -> {
            val icons = LocalReefIcons.current.battery
            // A missing battery or an unlisted level shows the unknown icon, and with no battery
            // the range falls back to 70, giving "~70 km".
            Pair(icons.unknown, "${stringResource(2132021135)} ~${battery?.rangeKm ?: 70} km")
        }
    }
}

/**
 * Runs no animation; it reads the provider through derivedStateOf, so the caller recomposes only
 * when the computed float actually changes.
 */
@Composable
fun animateFloat(
    value: () -> Float,
): Float {
    // Keyed on the lambda instance, so a caller that passes a new lambda on every recomposition
    // gets a new derived state each time.
    val derived = remember(value) { derivedStateOf(value) }
    return derived.value
}

/**
 * Formats a timer by taking its millisecond count and handing it to MiscUtils.formatDuration.
 */
@Composable
fun formatDuration(timerState: TimerState): String {
    // The two TimerState subtypes use different fields, the remaining time for a countdown and the
    // time passed for an elapsed timer.
    val millis = when (timerState) {
        is TimerState.Countdown -> timerState.remainingMs
        is TimerState.Elapsed -> timerState.elapsedMs
    }
    return MiscUtils.formatDuration(millis)
}
