/*
 * Runs a no-argument action on a receiver picked by `kind`. Kind 0 starts rides on a
 * `RidesViewModel`. Kind 1 starts a `ContentViewModel` unless it is already in progress. Kind 2
 * pops a `ThreeDSPaymentFragment` back to the transaction status destination. Any other value
 * fires `findParkingEvent` on a `SearchLocationViewModel`. The receiver is cast only inside
 * `invoke`, so a receiver that does not match its kind fails with `ClassCastException` when
 * called, not when built.
 */
package app.ui.lambdas2

import content.ContentPhase
import content.ContentViewModel
import handlers.StartErrorHandler
import io.bratavo.voi.R
import io.bratavo.voi.directions.SearchLocationViewModel
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.ride.rides2.RideStatusMapper
import io.bratavo.voi.ride.rides2.RidesState
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.ride.rides2.StartReservedRidesCoroutine
import io.bratavo.voi.ride.rides2.StartRideCoroutine
import rides.RideAction
import rides.VehicleStatus

/**
 * Wraps an invocation of a delegate target and a method to a function that conforms to
 * the () -> Unit signature.
 */
class DelegatingAction(private val receiver: Any, private val kind: Int) {
    operator fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = receiver as RidesViewModel
                val state = viewModel.state
                // A `Selected` state takes priority: its single selection is started, and failures
                // go to `StartErrorHandler`.
                val selection = (state.value as? RidesState.Selected)?.selection
                if (selection != null) {
                    viewModel.runRideAction(
                        RideAction.STARTING,
                        StartErrorHandler(viewModel),
                        StartRideCoroutine(viewModel, selection, null)
                    )
                } else {
                    // Reached only when there is no selection. If the state is neither `Selected`
                    // nor `Vehicles`, the call does nothing.
                    val vehicles = (state.value as? RidesState.Vehicles)?.vehicles
                    if (vehicles != null) {
                        // Keeps vehicles whose mapped status is `RESERVED`. For example, three
                        // vehicles with one reserved give a one-element list, and an empty result
                        // is still passed to the coroutine.
                        val reserved = vehicles.filter { RideStatusMapper.statusOf(it) == VehicleStatus.RESERVED }
                        viewModel.runRideAction(
                            RideAction.STARTING,
                            viewModel::showStartError,
                            StartReservedRidesCoroutine(viewModel, reserved, null)
                        )
                    }
                }
            }
            1 -> (receiver as ContentViewModel).apply {
                // Prevents a second invoke from restarting a run that is still in progress.
                if (currentState().phase !is ContentPhase.InProgress) {
                    start()
                }
            }
            2 -> {
                val fragment = receiver as ThreeDSPaymentFragment
                val navigationHelper = fragment.navigationHelper
                navigationHelper.popBackStackTo(fragment, R.id.transactionStatusFragment)
            }
            else -> (receiver as SearchLocationViewModel).findParkingEvent.call()
        }
    }
}
