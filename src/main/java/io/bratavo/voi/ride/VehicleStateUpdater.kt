/*
 * Reacts to ride mode events by posting a view effect to the shared SingleLiveEvent.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.ride.VehicleBoundViewModel.ViewEffect
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import vehicle.VehicleBoundEvent

/**
 * Only OpenDorleNexScreen starts accident detection; every other ride mode event is ignored here.
 */
class VehicleStateUpdater(
    private val viewEffects: SingleLiveEvent<ViewEffect>,
    private val model: VehicleBoundViewModel
) : (VehicleBoundEvent.DorleNexEvent) -> Unit {
    override fun invoke(event: VehicleBoundEvent.DorleNexEvent) {
        if (event is VehicleBoundEvent.DorleNexEvent.OpenDorleNexScreen) {
            // The effect carries the event's rideId and the model's accidentDetectionManager, read
            // when the event arrives.
            viewEffects.value = ViewEffect.StartDetectingAccident(event.rideId, model.accidentDetectionManager)
        }
    }
}
