package io.bratavo.voi.ride

import analytics.AutoSuggestVehicleAwaitStart
import analytics.VehicleScanFailure
import backend.errorCode
import app.feature.config.providerAsBoolean
import map.geo.GeoPoint
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.VehicleScanResolverViewModel.UiState
import io.bratavo.voi.ride.VehicleScanResolverViewModel.VehicleResolutionException
import ride.KartaMarkerPrecheckIntent
import ride.PrerideConfig
import ride.PrerideSession
import util.IdGenerator

internal suspend fun VehicleScanResolverViewModel.precheckKartaMarker(request: KartaMarkerPrecheckIntent) {
    val result =
        kartaVehiclesKeeper.precheckVehicleByLocation(
            layer = request.layer,
            point = request.position,
            zoomLevel = request.zoomLevel,
            checkReservationsForGuest = request.isGuestRidePrecheck,
        ).recoverCatching {
            // Only backend failures are tracked and wrapped in VehicleResolutionException; any
            // other exception passes through unchanged and is not tracked.
            if (it !is BackendException) throw it
            analyticsEventDispatcher.track(VehicleScanFailure(it.errorCode))
            throw VehicleResolutionException(it)
        }

    // getOrThrow rethrows whatever recoverCatching left as the failure, so nothing below runs
    // after an error.
    val (precheck, precheckSuggestion) = result.getOrThrow()
    analyticsEventDispatcher.track(AutoSuggestVehicleAwaitStart())
    // With no precheck, no session is started; a suggestion only changes the shown state before
    // returning.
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
            vehiclesKeeper.precheckVehicleSuggestion(
                precheckSuggestion.distanceMeters,
                precheckSuggestion.suggestedVehicleId,
            )
        }
        return
    }

    var resolvedPrecheck = precheck
    val vehicle = precheck.vehicle
    val vehicleLocation = GeoPoint(vehicle.location.latitude, vehicle.location.longitude)
    val timeToReturnFromNoRidingZone = precheck.timeToReturnFromNoRidingZone
    // A no-riding-zone time takes precedence, so the slow-zone flag and lookup are checked only
    // when it is null.
    if (timeToReturnFromNoRidingZone != null) {
        uiStateLiveData.value =
            UiState.ShowVehicleInNoRidingZoneDialog(
                vehicle.type,
                timeToReturnFromNoRidingZone,
            )
    } else if (featuresRegistry.slowZoneCheckFlag().providerAsBoolean() &&
        isInSlowZone(vehicleLocation, vehicle.type)
    ) {
        uiStateLiveData.value = UiState.ShowVehicleInSlowZoneDialog(vehicle.type)
        resolvedPrecheck = resolvedPrecheck.copy(timeToReturnFromNoRidingZone = null)
    }

    val preRideReservation =
        fetchPreRideReservation(resolvedPrecheck.vehicle.zoneId, resolvedPrecheck.precheckInfo.id)
    // reuse the config of a flow that already has one, otherwise fetch it
    val prerideConfig =
        (rideFlow.state.value as? ScanResolverState.Ready)?.prerideConfig
            ?: PrerideConfig(
                fetchPrerideInfo(
                    resolvedPrecheck.vehicle.zoneId,
                    resolvedPrecheck.precheckInfo.id,
                    resolvedPrecheck.vehicle.id,
                ),
            )
    // The session starts even after a zone dialog has been set; the dialogs do not stop the flow.
    rideFlow.start(
        PrerideSession(
            VehicleSelection(resolvedPrecheck.vehicle.code, VehicleSelection.Source.Marker),
            IdGenerator.generate("toString(...)"),
            resolvedPrecheck,
            preRideReservation,
            prerideConfig,
            null,
        ),
    )
}
