package io.bratavo.voi.ride

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.ui.callbacks.ActionDispatcher
import livedata.awaitValue
import app.actions3.ResultMapper
import observers.LiveDataObservers
import vehicles.Vehicle
import vehicles.VehicleType

class UpdateDorleNexUiSuspend(
    private val viewModel: CurrentRideSessionViewModel,
    private val mode: String
) {
    suspend fun run() {
        val source = viewModel.rideRepository.observeRide().map(ResultMapper(21))
        // Forward the mapped source into a mediator and wait for its first value
        val vehicleLiveData = MediatorLiveData<Vehicle>()
        vehicleLiveData.addSource(
            source,
            LiveDataObservers.ObserverFunctionWrapper(ActionDispatcher(vehicleLiveData, 5))
        )
        val vehicle = vehicleLiveData.awaitValue()
        // Only a scooter triggers DorleNexChanged; any other vehicle type returns without emitting
        // an event, though the vehicle was still awaited.
        if (vehicle.type == VehicleType.SCOOTER) {
            // The event carries the vehicle's zoneId alongside the requested mode.
            viewModel.eventsFlow.value =
                CurrentRideSessionViewModel.RideSessionEvent.DorleNexChanged(mode, vehicle.zoneId)
        }
    }
}
