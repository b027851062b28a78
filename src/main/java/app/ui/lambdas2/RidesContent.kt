/*
 * Renders the ride bottom sheet: a drag handle, a header row with a count or vehicle label and a
 * trailing status area, a body, and a footer pinned to the bottom. The body shows either one
 * vehicle summary (during precheck, or for a single reserved rental) or a lazy list of rentals.
 * The footer's measured height is written into the shared `spacing` state and read back as bottom
 * padding, so the scrolling content clears the footer. The presenter's expanded fraction fades the
 * body and enables scrolling only when the sheet is fully expanded.
 */
package app.ui.lambdas2

import analytics.EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import button.ActionButton
import app.button.ButtonSize
import app.button.ButtonVariant
import designsystem.localizedString
import designsystem.themeColors
import designsystem.themeIcons
import designsystem.themeSpacing
import designsystem.themeTypography
import app.dock.DockSheetState
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.TimerState
import io.bratavo.voi.ride.rides2.rentalState
import rides.InfoMessage
import app.rides.ui.PrecheckActions
import rides.PrecheckContent
import app.rides.ui.PrecheckExtras
import app.rides.ui.RentalState
import rides.RentalStatusChip
import rides.VehicleSummary
import vehicles.Vehicle

/**
 * Holds every input the sheet needs; nothing here is kept across calls except what `invoke`
 * remembers per presenter.
 */
class RidesContent(
    val presenter: DockSheetState,
    val rideState: RideSheetState.RideState,
    val vehicle: Vehicle,
    val loading: Boolean,
    val onRetry: () -> Unit,
    val mapProvider: () -> Map<String, TimerState>,
    val summary: PrecheckExtras,
    val actions: PrecheckActions,
    val onStart: () -> Unit,
    val onExtend: () -> Unit,
    val onStop: () -> Unit,
    val onOpenUrl: (String) -> Unit,
    val onReport: () -> Unit,
    val onClose: () -> Unit,
    val onMessage: (String) -> Unit,
    val onSupport: () -> Unit,
    val onNavigate: (String) -> Unit,
    val spacing: MutableIntState,
    val onVehicleClick: (Vehicle) -> Unit,
    val onVehicleLongClick: (Vehicle) -> Unit,
    val theme: EventTracker,
    val onCodeEntered: (String) -> Unit,
    val onError: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // A function reference is remembered per presenter, so children get the same lambda across
        // recompositions and read the fraction when they call it, not at this composition.
        val expandedFraction = remember(presenter) { presenter::expandedFraction }
        // Only the comparison result is derived, so readers see a change only when it flips; 0.4
        // to 0.9 stays false, and reaching 1.0 turns it true.
        val scrollEnabled = remember(presenter) { derivedStateOf { presenter.expandedFraction() >= 1f } }

        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Drag handle
            Box(
                Modifier
                    .padding(top = themeSpacing().scale.medium)
                    .size(32.dp, 4.dp)
                    .background(themeColors().background.neutral.subtle.color, RoundedCornerShape(100))
            )
            // Header row: a label on the left, a weighted spacer, then status content on the
            // right.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = themeSpacing().scale.extraLarge, vertical = themeSpacing().scale.small),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val isPrecheckInProgress = rideState is RideSheetState.PrecheckState
                // More than one active rental shows a count header, e.g. 3 rentals pass 3. A
                // single rental and every other state fall back to the vehicle label.
                if (rideState is RideSheetState.BoundState && rideState.activeRentals.size > 1) {
                    RentalCountHeader(expandedFraction, rideState.activeRentals.size)
                } else {
                    RidesScreenVehicleCountLabel(null, vehicle, expandedFraction, isPrecheckInProgress)
                }
                Spacer(Modifier.weight(1f, true))
                // Loading takes precedence, so the trailing area shows the info message regardless
                // of ride state.
                if (loading) {
                    InfoMessage(Modifier.padding(themeSpacing().scale.medium), localizedString(2132018520))
                } else if (rideState is RideSheetState.PrecheckState) {
                    themeIcons().regular
                    // During precheck, the trailing slot is a small secondary button wired to
                    // `onRetry`.
                    ActionButton(
                        Modifier,
                        onRetry,
                        2131232625,
                        ButtonSize.SMALL,
                        true,
                        ButtonVariant.SECONDARY,
                        localizedString(2132018155),
                    )
                } else if (rideState is RideSheetState.BoundState) {
                    // This branch expects at least one rental, because `rentals[0]` throws on an
                    // empty list.
                    val rentals = rideState.activeRentals
                    // An active first rental gets a bare headline timer. Clearing
                    // `fontFeatureSettings` drops any feature settings carried by the headline
                    // style.
                    if (rentalState(rentals[0]) == RentalState.ACTIVE) {
                        RentalTimer(
                            Modifier.padding(end = themeSpacing().scale.medium),
                            rentals.first().id,
                            mapProvider,
                            themeTypography().headline.copy(fontFeatureSettings = null),
                        )
                    } else {
                        // Any other first-rental state shows a timer with a label. A status chip
                        // is added above it only for reserved or paused rentals.
                        Column(
                            Modifier.padding(horizontal = themeSpacing().scale.medium),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            val rental = rentals[0]
                            if (rentalState(rental) == RentalState.RESERVED || rentalState(rental) == RentalState.PAUSED) {
                                RentalStatusChip(null, rental)
                            }
                            Spacer(Modifier.height(themeSpacing().scale.small))
                            RentalTimerWithLabel(
                                rentals.first().id,
                                mapProvider,
                                themeTypography().body,
                                themeTypography().caption,
                                expandedFraction,
                            )
                        }
                    }
                }
            }
            // The body box below takes all height left after the header, through its weight.
            Spacer(Modifier.height(themeSpacing().scale.large))
            Box(Modifier.weight(1f, true).fillMaxWidth()) {
                // The footer height arrives in pixels through `spacing`. At density 2.0, a 120 px
                // footer becomes 60.dp, and the large spacing step is added on top.
                val density = LocalDensity.current
                // Keeps the scrolling content clear of the footer measured below
                val bottomPadding = with(density) { spacing.intValue.toDp() } + themeSpacing().scale.large
                val isPrecheck = rideState is RideSheetState.PrecheckState
                // The single-vehicle view is used for precheck, or for a bound state with exactly
                // one reserved rental. One active rental goes to the list path instead, as a
                // one-item list.
                val showsSingleVehicle = isPrecheck ||
                    (rideState is RideSheetState.BoundState &&
                        rideState.activeRentals.size == 1 &&
                        rideState.activeRentals.firstOrNull()?.let { rentalState(it) } == RentalState.RESERVED)
                if (showsSingleVehicle) {
                    // Padding is applied after `verticalScroll`, so it sits inside the scrolled
                    // content and the last element can scroll clear of the footer.
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState(), enabled = scrollEnabled.value)
                            .graphicsLayer { alpha = expandedFraction() }
                            .padding(bottom = bottomPadding)
                    ) {
                        // Click callbacks are wrapped so they always pass this sheet's `vehicle`.
                        VehicleSummary(
                            vehicle.id,
                            { onVehicleClick(vehicle) },
                            { onVehicleLongClick(vehicle) },
                            Modifier.padding(horizontal = themeSpacing().scale.extraLarge),
                        )
                        if (isPrecheck) {
                            Spacer(Modifier.height(themeSpacing().scale.large))
                            // The cast holds because `isPrecheck` was checked just above.
                            val data = (rideState as RideSheetState.PrecheckState).data
                            PrecheckContent(data.details, summary, actions, null, data.status, theme)
                        }
                    }
                } else {
                    // States that are neither precheck nor bound yield null here and render no
                    // body, leaving only the footer.
                    val rentals = (rideState as? RideSheetState.BoundState)?.activeRentals
                    if (rentals != null) {
                        // The list gets its footer clearance through `contentPadding` rather than
                        // a modifier, so the padding scrolls with the items. Its alpha reads the
                        // presenter directly instead of the remembered reference.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = themeSpacing().scale.extraLarge)
                                .graphicsLayer { alpha = presenter.expandedFraction() },
                            contentPadding = PaddingValues(bottom = bottomPadding),
                            verticalArrangement = Arrangement.spacedBy(themeSpacing().scale.extraLarge),
                            userScrollEnabled = scrollEnabled.value,
                        ) {
                            // Items are addressed by index into the same `rentals` list, so each
                            // row gets its rental plus the shared callbacks.
                            items(rentals.size) { index ->
                                RentalListItem(
                                    rentals[index],
                                    mapProvider,
                                    onVehicleClick,
                                    onVehicleLongClick,
                                    onMessage,
                                    onCodeEntered,
                                    onNavigate,
                                    onOpenUrl,
                                    onError,
                                )
                            }
                        }
                    }
                }
                // The footer comes after the body in this Box, so it draws on top. `onSizeChanged`
                // stores its height in `spacing`, which recomposes the body with updated bottom
                // padding. Actions are enabled only while not loading.
                RideSheetFooter(
                    Modifier
                        .padding(themeSpacing().scale.extraLarge)
                        .align(Alignment.BottomCenter)
                        .onSizeChanged { spacing.intValue = it.height },
                    rideState,
                    expandedFraction,
                    !loading,
                    summary.isAvailable,
                    onStart,
                    onExtend,
                    actions.onDismiss,
                    {
                        // When the bound state has a first rental, its id goes to `onOpenUrl`;
                        // otherwise, including during precheck, `onStop` is called.
                        val rental = (rideState as? RideSheetState.BoundState)?.activeRentals?.firstOrNull()
                        if (rental != null) onOpenUrl(rental.id) else onStop()
                    },
                    { onReport() },
                    {
                        // The same routing rule applies here: with a first rental its id goes to
                        // `onMessage`, otherwise `onClose` runs.
                        val rental = (rideState as? RideSheetState.BoundState)?.activeRentals?.firstOrNull()
                        if (rental != null) onMessage(rental.id) else onClose()
                    },
                    {
                        val rental = (rideState as? RideSheetState.BoundState)?.activeRentals?.firstOrNull()
                        // Likewise, a first rental's id goes to `onNavigate`, and without one
                        // `onSupport` is called.
                        if (rental != null) onNavigate(rental.id) else onSupport()
                    },
                )
            }
        }
    }
}
