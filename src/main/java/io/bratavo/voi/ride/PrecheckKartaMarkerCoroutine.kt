/*
 * Turns a tap on a map marker into a vehicle binding for the ride flow. It asks the vehicles
 * keeper to precheck a vehicle at the tapped position, and a backend error becomes a
 * VehicleResolutionException after a scan-failure event. With no precheck but a suggestion, it
 * cancels the ride flow, shows a riding or not-connected state and selects the suggested vehicle.
 * With neither, it returns. With a precheck, it may show a zone dialog, then fetches the
 * reservation and config and sets the payment state.
 */
package io.bratavo.voi.ride

import analytics.AutoSuggestVehicleAwaitStart
import analytics.VehicleScanFailure
import app.backend.apicall.errorCode
import app.result.mapError
import app.feature.config.providerAsBoolean
import map.geo.GeoPoint
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.VehicleScanResolverViewModel.UiState
import io.bratavo.voi.ride.VehicleScanResolverViewModel.VehicleResolutionException
import ride.KartaMarkerPrecheckIntent
import ride.PrerideInfo
import ride.VehicleBoundData
import java.util.UUID

internal suspend fun VehicleScanResolverViewModel.precheckKartaMarker(request: KartaMarkerPrecheckIntent) {
    val result =
        kartaVehiclesKeeper.precheckVehicleByLocation(
            request.layer,
            request.position,
            request.zoomLevel,
            request.isGuestRidePrecheck,
        ).mapError {
            // Errors that are not BackendException are rethrown unchanged and are not tracked.
            if (it !is BackendException) throw it
            analyticsEventDispatcher.track(VehicleScanFailure(it.errorCode))
            throw VehicleResolutionException(it)
        }

    val (precheck, precheckSuggestion) = result.getOrThrow()
    // Tracked for every successful precheck, including the early-return paths below.
    analyticsEventDispatcher.track(AutoSuggestVehicleAwaitStart())
    if (precheck == null) {
        if (precheckSuggestion != null) {
            rideFlow.cancel()
            uiStateLiveData.setValue(
                if (precheckSuggestion.suggestionReason == "vehicle-reserved") {
                    UiState.ShowVehicleRiding
                } else {
                    UiState.ShowVehicleNotConnected
                },
            )
            // The suggested vehicle is selected on the map (the keeper's precheckVehicleSuggestion
            // stands nowhere).
            vehiclesKeeper.selectVehicle(precheckSuggestion.suggestedVehicleId)
        }
        return
    }

    var resolvedPrecheck = precheck
    val vehicle = precheck.vehicle
    val vehicleLocation = GeoPoint(vehicle.location.latitude, vehicle.location.longitude)
    val timeToReturnFromNoRidingZone = precheck.timeToReturnFromNoRidingZone
    // The no-riding-zone dialog takes precedence, so the slow-zone check runs only when no return
    // time is given.
    if (timeToReturnFromNoRidingZone != null) {
        uiStateLiveData.value =
            UiState.ShowVehicleInNoRidingZoneDialog(
                vehicle.type,
                timeToReturnFromNoRidingZone,
            )
    } else if (featuresRegistry.slowZoneFeature.providerAsBoolean() &&
        isInSlowZone(vehicleLocation, vehicle.type)
    ) {
        uiStateLiveData.value = UiState.ShowVehicleInSlowZoneDialog(vehicle.type)
        // Only this branch changes the precheck; the copy differs just in isInSlowZone.
        resolvedPrecheck = resolvedPrecheck.copy(isInSlowZone = true)
    }

    // The zone id and price promise token are the same as in the original precheck, since the copy
    // changes only the slow-zone flag.
    val preRideReservation =
        fetchPreRideReservation(resolvedPrecheck.vehicle.zoneId, resolvedPrecheck.pricePromise.pricePromiseToken)
    // A marker's resolving state holds no config of an earlier flow: it comes with the precheck.
    val prerideConfig = fetchPreRideConfig(resolvedPrecheck)
    // The vehicle is bound even after a zone dialog has been set; the dialogs do not stop the flow.
    rideFlow.setPaymentState(
        VehicleBoundData(
            BindingAttempt(resolvedPrecheck.vehicle.shortName, BindingAttempt.BindingSource.TapToRide),
            UUID.randomUUID().toString(),
            resolvedPrecheck,
            preRideReservation,
            PrerideInfo(prerideConfig),
            null,
        ),
    )
}
