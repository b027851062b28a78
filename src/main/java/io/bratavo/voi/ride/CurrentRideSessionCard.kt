package io.bratavo.voi.ride

import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.BindingAdapter
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideDetailsItem
import kotlinx.coroutines.delay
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
            // The ride's timer runs on: the clock is read again each second (as the tree's ride view model ticks its duration).
            val now by produceState(System.currentTimeMillis()) { while (true) { delay(1000); value = System.currentTimeMillis() } }
            CurrentRideSession(
                scaffold = null,
                duration = details?.startTimestamp?.let { now - it } ?: 0L,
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
