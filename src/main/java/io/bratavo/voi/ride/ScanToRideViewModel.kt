/*
 * Decides the step that follows a scan request. Each Requested scan event from the ride actions
 * tracks an analytics event and refreshes the location situation. It then publishes
 * PaymentRequired or Proceed as a one-shot action.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import analytics.EventTracker
import analytics.ScanToRideEvent
import location.LocationSituationResolver
import rides.RideActions
import rides.VehicleBoundEvent
import payments.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class ScanToRideViewModel(
    private val paymentManager: PaymentManager,
    private val locationSituationResolver: LocationSituationResolver,
    private val eventTracker: EventTracker,
    actions: RideActions,
) : ViewModel() {
    private val actions = SingleLiveEvent<Action>(
        MediatorLiveData<Action>().apply {
            addSource(actions.scan().events()) { event ->
                if (event == VehicleBoundEvent.ScanEvent.Requested) {
                    publishNextStep()
                }
            }
        }
    )

    val actionEvents: SingleLiveEvent<Action> = this.actions

    fun publishNextStep() {
        eventTracker.track(ScanToRideEvent())
        locationSituationResolver.refresh()
        // Only an explicit false requires payment; true, or a null value that is not yet known,
        // both give Proceed.
        val nextAction = if (paymentManager.isPaymentMethodAvailable().value == false) {
            Action.PaymentRequired
        } else {
            Action.Proceed
        }
        actions.value = nextAction
    }

    sealed class Action {
        object PaymentRequired : Action()
        object Proceed : Action()
    }
}
