/*
 * Turns a scan attempt into bound vehicle data for the scan resolver view model. scanVehicle
 * returns a pair of precheck data and a suggestion. A suggestion without precheck data cancels the
 * ride flow, posts a riding or not-connected state and selects the suggested vehicle. With
 * precheck data, a zone dialog may be posted first, but the flow still gathers the reservation and
 * preride info into VehicleBoundData for rideFlow.setPaymentState. When both halves are null
 * nothing happens.
 */
package io.bratavo.voi.ride

import app.feature.config.providerAsBoolean
import map.geo.GeoPoint
import io.bratavo.voi.ride.VehicleScanResolverViewModel.UiState
import ride.PrerideInfo
import ride.VehicleBoundData

internal suspend fun VehicleScanResolverViewModel.fetchVehicle(scanAttemptId: String, bindingAttempt: BindingAttempt) {
    val result = scanVehicle(scanAttemptId, bindingAttempt)
    val suggestion = result.second
    val precheckData = result.first

    if (precheckData == null && suggestion != null) {
        rideFlow.cancel()
        val vehicleRidingState = suggestion.suggestionReason == "vehicle-reserved"
        uiStateLiveData.value = if (vehicleRidingState) {
            UiState.ShowVehicleRiding
        } else {
            UiState.ShowVehicleNotConnected
        }
        // The keeper's markVehicleUnavailable stands nowhere: the suggested vehicle is selected.
        vehiclesKeeper.selectVehicle(suggestion.suggestedVehicleId)
    } else if (precheckData != null) {
        val geolocation = precheckData.vehicle.location
        val vehicleType = precheckData.vehicle.type

        // The no-riding-zone check wins over the slow-zone check. Only the slow-zone branch
        // changes the data, copying it with isInSlowZone set, and that copy feeds the reservation
        // and the bound data.
        val newPrecheckData = when {
            precheckData.timeToReturnFromNoRidingZone != null -> {
                uiStateLiveData.value = UiState.ShowVehicleInNoRidingZoneDialog(
                    vehicleType,
                    precheckData.timeToReturnFromNoRidingZone
                )
                precheckData
            }
            featuresRegistry.slowZoneFeature.providerAsBoolean() &&
                isInSlowZone(GeoPoint(geolocation.latitude, geolocation.longitude), vehicleType) -> {
                uiStateLiveData.value = UiState.ShowVehicleInSlowZoneDialog(vehicleType)
                precheckData.copy(isInSlowZone = true)
            }
            else -> precheckData
        }

        val reservation = fetchPreRideReservation(newPrecheckData.vehicle.zoneId, newPrecheckData.pricePromise.pricePromiseToken)
        // A preride info already held by a ResolvingVehicleByShortId state is reused; in any other
        // state it stays null and is fetched from the precheck data below.
        var prerideInfo = rideFlow.state.value.let {
            if (it is RideState.ResolvingVehicleByShortId) {
                it.prerideInfo
            } else {
                null
            }
        }

        if (prerideInfo == null) {
            prerideInfo = fetchPreRideConfig(newPrecheckData).let(::PrerideInfo)
        }

        val bindDataReference = VehicleBoundData(
            bindingAttempt = bindingAttempt,
            scanAttemptId = scanAttemptId,
            precheckData = newPrecheckData,
            preRideReservation = reservation,
            prerideInfo = prerideInfo,
            reservedParkingSpotId = null
        )

        rideFlow.setPaymentState(bindDataReference)
    }
}
