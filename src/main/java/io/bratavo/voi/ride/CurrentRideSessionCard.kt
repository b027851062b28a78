package io.bratavo.voi.ride

import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.BindingAdapter
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideDetailsItem
import theme.ThemedContent

/**
 * The ride screen layout's binding of its ride card (app:rideSession="@{vm}", see
 * FragmentCurrentRideSessionV2Binding): the card of the ride under way, its pause, resume and end
 * going to [viewModel]. The card has no sheet here, so it shows its mini form; the callbacks the
 * view model has no counterpart for do nothing.
 */
@BindingAdapter("rideSession")
fun setRideSession(view: ComposeView, viewModel: CurrentRideSessionViewModel?) {
    if (viewModel == null) return
    view.setContent {
        ThemedContent {
            val details by viewModel.rideDetailsState.observeAsState()
            val operation by viewModel.itemState.observeAsState(RideDetailsItem.NO_OP)
            CurrentRideSession(
                scaffold = null,
                duration = details?.startTimestamp?.let { System.currentTimeMillis() - it } ?: 0L,
                vehicle = details?.vehicle,
                isMetric = true,
                speed = null,
                operationInProgress = operation,
                onPauseRide = viewModel::onPauseRide,
                onEndRide = { viewModel.endRide(openParking = false, isEndRunning = false) },
                onResumeRide = viewModel::onResumeRide,
                onBatteryInfoClicked = {},
                onHowToRideClicked = {},
                onContactSupportClicked = {},
                onUnlockHelmetClicked = {},
                onUIEvent = {},
                isLocked = details?.vehicle?.locked,
                availableLocksCount = null,
                isMachineState = false,
            )
        }
    }
}
