/*
 * Finds the fetched vehicle nearest the user and, if it is within the remotely configured maximum
 * distance, adds a short-code filter for it to VehiclesKeeper. selectClosestVehicle only submits a
 * request, and a throttled suspending block on the global scope does the work. Each run that
 * completes tracks one analytics event: success, ongoing ride, missing location, or no vehicle in
 * range.
 */
package vehicles

import analytics.ClosestVehicleSelectionFailure
import analytics.ClosestVehicleSelectionFailure.FailureReason.NoVehiclesFound
import analytics.ClosestVehicleSelectionFailure.FailureReason.RideFlowIsOngoing
import analytics.ClosestVehicleSelectionFailure.FailureReason.Unspecified
import analytics.ClosestVehicleSelectionSuccess
import analytics.EventTracker
import scopes.throttledSuspending
import map.geo.DistanceCalculator
import map.geo.GeoPoint
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.livedata.awaitValue
import location.LocationProvider
import remoteconfig.RemoteValuesProvider
import kotlin.coroutines.CoroutineContext

/**
 * Selects the closest fetched vehicle within the configured maximum distance
 * and adds a short code filter for it.
 *
 * Each selection makes the following calls:
 * - [RideController.state] - ensures no other ride flow is ongoing;
 * - [RemoteValuesProvider.closestVehicleMaxDistance] - the maximum distance to the closest vehicle;
 * - [VehiclesKeeper.getFetchedVehicles] - for retrieving vehicles details;
 * - [LocationProvider.getLocation] - grabs the current user location.
 */
internal class ClosestVehicleSelectorImpl(
    private val rideFlow: RideController,
    private val vehiclesKeeper: VehiclesKeeper,
    private val locationProvider: LocationProvider,
    private val eventTracker: EventTracker,
    private val remoteConfig: RemoteValuesProvider,
    private val geoMeasurementTool: DistanceCalculator,
    private val ioCoroutineContext: CoroutineContext,
    globalScope: CoroutineScope
) : ClosestVehicleSelector {

    /**
     * The ride state, distance limit and vehicle list are all read before any check, so all three
     * are fetched even when the run stops because a ride is ongoing.
     */
    private val throttledSelection = globalScope.throttledSuspending<Unit> { _, _ ->
        val state = rideFlow.state.awaitValue()

        val maxDistance = remoteConfig.closestVehicleMaxDistance

        val vehicles = vehiclesKeeper.getFetchedVehicles()

        // Selection continues only in the Initial ride state; any other state is reported in the
        // failure event.
        if (state != RideState.Initial) {
            eventTracker.track(ClosestVehicleSelectionFailure(RideFlowIsOngoing(state)))
            return@throttledSuspending
        }

        // The location is requested only after the ride-state check passes.
        val location = locationProvider.getLocation(false, false)

        if (location == null) {
            eventTracker.track(ClosestVehicleSelectionFailure(Unspecified))
            return@throttledSuspending
        }

        // Distances are computed on the IO context. minByOrNull returns null for an empty list and
        // keeps the first vehicle when distances tie.
        val closestVehicleWithDistance = withContext(ioCoroutineContext) {
            vehicles.map {
                val vehicle = it.vehicle
                val vehicleGeoCoordinate =
                    GeoPoint(vehicle.location.latitude, vehicle.location.longitude)
                val distance = geoMeasurementTool.distance(
                    vehicleGeoCoordinate, GeoPoint(location.latitude, location.longitude)
                )

                Pair(vehicle, distance)
            }.minByOrNull { it.second }
        }

        // The limit is inclusive: with a maximum of 100, a closest distance of 100 is selected and
        // 101 is not.
        if (closestVehicleWithDistance != null && closestVehicleWithDistance.second <= maxDistance) {
            val vehicle = closestVehicleWithDistance.first

            eventTracker.track(
                ClosestVehicleSelectionSuccess(vehicle.shortName, vehicle.location, location)
            )

            vehiclesKeeper.addFilter(
                VehiclesKeeper.Filter.FilterByShortCode(
                    closestVehicleWithDistance.first.shortName
                )
            )
        } else {
            // Covers both an empty vehicle list and a nearest vehicle beyond the limit.
            eventTracker.track(
                ClosestVehicleSelectionFailure(
                    NoVehiclesFound(
                        location, maxDistance
                    )
                )
            )
        }
    }

    /**
     * Returns at once, and the selection runs later in the throttled block.
     */
    override fun selectClosestVehicle() {
        // Each call submits one selection request.
        throttledSelection.submit(Unit)
    }
}
