/*
 * Holds the state of one parking flow: counters, an active flag, the chosen zone, and a shared
 * flow of events for observers. completeAndClear resets that state and emits Close in the view
 * model's coroutine scope. The private helpers read the vehicle location and pass it with the zone
 * to the configuration fetcher.
 */
package io.bratavo.voi.parking.flow

import androidx.fragment.app.Fragment
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.ride.RideSessionKeeper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.scope.ScopedViewModel as BaseViewModel
import mx.ParkingDebugLogger
import ox.ParkingEligibility
import ox.ParkingSettings
import ox.ParkingSettingsImpl
import px.ParkingFlowConfigurationFetcher
import pz.VpsEndRideInfoKeeper
import rx.EndRidePosition
import rx.ParkingConfiguration
import tu.LocationProvider

class ParkingFlowViewModel(
    coroutineContext: CoroutineContext,
    private val locationProvider: LocationProvider,
    private val backend: Backend,
    private val parkingFlowConfigurationFetcher: ParkingFlowConfigurationFetcher,
    val parkingEligibility: ParkingEligibility,
    parkingSettings: ParkingSettingsImpl?,
    val rideSessionKeeper: RideSessionKeeper,
    val vpsEndRideInfoKeeper: VpsEndRideInfoKeeper,
    val parkingDebugLogger: ParkingDebugLogger
) : BaseViewModel(coroutineContext) {

    val parkingSettings: ParkingSettings? = parkingSettings

    val events = MutableSharedFlow<ParkingFlowEvent>()
    var fragment: Fragment? = null

    var retryCount: Int = 0
    var attemptCount: Int = 0
    var parkingActive = false

    var zoneId: String? = null
    var zoneName: String? = null
    /**
     * The mutex starts locked, so any lock call suspends until something unlocks it.
     */
    val mutex = Mutex(locked = true)

    fun completeAndClear(endRidePosition: EndRidePosition) {
        parkingActive = false
        retryCount = 0
        attemptCount = 0

        // The zone id and name survive a reset only when the position is BEFORE_END_RIDE.
        if (endRidePosition != EndRidePosition.BEFORE_END_RIDE) {
            zoneId = null
            zoneName = null
        }

        // With no replay or buffer, emit suspends until every current collector takes the event,
        // and drops it when none are collecting; launching keeps the caller from suspending.
        launch {
            events.emit(ParkingFlowEvent.Close)
        }
    }

    private suspend fun getParkingConfigurationAtLocation(zoneId: String, zoneName: String): ParkingConfiguration? {
        val vehicleLocation = locationProvider.getVehicleLocation()
        return parkingFlowConfigurationFetcher.fetch(backend, zoneId, zoneName, vehicleLocation)
    }

    /**
     * Yields null when the fetcher returns null.
     */
    private suspend fun resolveParkingConfiguration(zoneId: String, zoneName: String) = getParkingConfigurationAtLocation(zoneId, zoneName)?.parkingConfiguration
}
