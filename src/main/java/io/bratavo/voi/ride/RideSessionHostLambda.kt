/*
 * Draws the ride session screen inside the theme: a parking banner whose scale follows the bottom
 * sheet's drag progress, the ride dialog, and an optional document sheet, with clicks routed to
 * the view model or the fragment.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import banner.ParkingBanner
import composables.RideDialogContent
import document.ShowDocumentSheet
import app.ui.tooltip.FieldState
import theme.ThemedContent
import app.util.bridge.IntHashing

/**
 * Composes the ride session screen for [CurrentRideSessionComposeFragment].
 */
internal class RideSessionHostLambda(private val fragment: CurrentRideSessionComposeFragment) {

    @Composable
    operator fun invoke() {
        ThemedContent {
            val viewModel = fragment.viewModel
            val state by viewModel.uiStateLiveData.observeAsState()

            val sheetState = fragment.dialogVisible.value?.state
            // The weight rises toward 1 as the sheet nears Expanded. Moving to Expanded at
            // progress 0.3 gives 0.3, and moving away from Expanded at 0.3 gives 0.7. Any other
            // move, or no sheet state, gives 0.
            val modifierWeight = when (val progress = sheetState?.progress) {
                null -> 0f
                else -> when (progress.to) {
                    FieldState.Expanded -> progress.progress
                    else -> when (progress.from) {
                        FieldState.Expanded -> 1 - progress.progress
                        else -> 0f
                    }
                }
            }

            // One blocked check both disables the banner and shows the find-route action, so
            // exactly one of the two is active.
            ParkingBanner(
                scale = IntHashing.blend(1, 0.86f, modifierWeight, 0.86f),
                zoneType = viewModel.zoneTypeFor(state),
                onBannerClick = viewModel::onBannerClick,
                isBannerEnabled = !viewModel.isBlocked(state),
                onHowToParkClicked = viewModel::onHowToParkClicked,
                showFindRoute = viewModel.isBlocked(state),
                onFindRouteClicked = viewModel::onFindRouteClicked,
                onSwipeComplete = {
                    if (!it) {
                        // A swipe reported as false does nothing. Otherwise payment method
                        // management opens, and requireNotNull throws IllegalArgumentException if
                        // the state has no originPositions.
                        return@ParkingBanner
                    }
                    fragment.newNavigator().startManagePaymentMethods(
                        sourceSelection = requireNotNull(state?.originPositions).sourceSelection,
                        screenSource = ScreenSource.Ride
                    )
                }
            )

            RideDialogContent(
                state = viewModel.dialogState.value.dialog,
                onDismiss = { fragment.dismissDialog() },
                onFeedbackSelected = { fragment.onFeedbackSelected() }
            )

            // The document sheet is composed only while errorVisible holds a value.
            fragment.errorVisible.value?.let {
                ShowDocumentSheet(
                    document = it,
                    onDismiss = { fragment.dismissDocument() }
                )
            }
        }
    }
}
