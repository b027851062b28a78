/*
 * Holds the state of an in-progress parking flow (host fragment, pending step and attempt
 * counters, a started flag) and exposes the collaborators that flow uses. completeAndClear resets
 * that state, turns off the shared active flag and broadcasts Cleared. fetchFlowConfiguration
 * picks origin and destination search radii from feature flags and the rescue flag, then requests
 * the configuration from the backend with the current location.
 */
package app.parking.flow

import activityscore.ActivityScoreStorage
import androidx.fragment.app.Fragment
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.parking.flow2.ParkingFlowConfigurationFetcher
import app.parking.configuration.SearchRadius
import app.scope.ScopedViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import location.LocationProvider
import location.LocationSample
import logging.DebugLogger
import vps.EndRideInfoKeeper
import kotlin.coroutines.CoroutineContext

class ParkingFlowViewModel(
    coroutineContext: CoroutineContext,
    val locationProvider: LocationProvider,
    val parkingFlowConfigurationFetcher: ParkingFlowConfigurationFetcher,
    val parkingEligibility: ParkingEligibility,
    val parkingNavigator: ParkingNavigator,
    val parkingFlowKeeper: FlowFlagStore,
    val vpsEndRideInfoKeeper: EndRideInfoKeeper,
    val activityScoreSettings: ActivityScoreStorage,
    val featuresRegistry: FeatureRegistry,
    val debugLogger: DebugLogger
) : ScopedViewModel(coroutineContext) {

    var fragment: Fragment? = null

    var pendingStep: Int = 0

    var pendingAttempts: Int = 0

    var flowStarted: Boolean = false

    /**
     * Built with no replay or extra buffer, so an event emitted while nothing collects is not
     * kept, and later collectors never see earlier events.
     */
    val event: MutableSharedFlow<FlowEvent> = MutableSharedFlow()

    // created in the locked state
    val loadingState = Mutex(true)

    /**
     * Resets the state of the current flow and emits [FlowEvent.Cleared]
     */
    fun completeAndClear() {
        parkingFlowKeeper.setActive(false)
        pendingStep = 0
        pendingAttempts = 0
        flowStarted = false
        // Emitted in a coroutine on the view model's scope because emit suspends and this function
        // does not.
        launch { event.emit(FlowEvent.Cleared) }
    }

    suspend fun fetchFlowConfiguration(
        zoneApartmentId: String,
        cityId: String?,
        isRescue: Boolean,
        locationLocationSample: LocationSample
    ): String {
        // Wide only for rescue rides with the origin flag on. For example, isRescue false gives
        // NORMAL without reading the flag at all.
        val originRadius = if (isRescue && featuresRegistry.originWideFeature().providerAsBoolean()) {
            SearchRadius.WIDE
        } else {
            SearchRadius.NORMAL
        }

        val destinationRadius =
            if (isRescue && featuresRegistry.destinationWideFeature().providerAsBoolean()) {
                SearchRadius.WIDE
            } else {
                SearchRadius.NORMAL
            }

        // The current location is fetched here, separately from the passed location sample, and
        // both are sent to the backend.
        val location = locationProvider.getLocation()
        return parkingFlowConfigurationFetcher.getParkingConfigurationFromBackend(
            zoneApartmentId = zoneApartmentId,
            cityId = cityId,
            location = location,
            originRadius = originRadius,
            destinationRadius = destinationRadius,
            locationSample = locationLocationSample,
        )
    }
}
