/*
 * Tracks the parking spot chosen for the current ride or booking and whether the reserve action is
 * offered. Mediators follow the app ride state: one clears the selected spot when the ride stops
 * being reservable, and the other recomputes reserve availability when the ride state or the
 * selected spot changes. reserveSpot and cancelReservation call the backend on globalUiScope and
 * update the selected spot. The suppression flag, set by cancelling or by suppressReservePrompt,
 * keeps reserve disabled afterwards.
 */
package parking.reservation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.ZoneSource
import app.result.Result2
import app.result.getValueOrNull
import errors.ErrorReporter
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.observability.errors.NonFatalError
import ride.ResolverUiHost as AppRideState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ParkingSpotSelectionKeeperImpl(
    private val appRideState: AppRideState,
    private val featuresRegistry: FeatureRegistry,
    internal val areasPuller: ZoneSource,
    private val destinationSuggestionsManager: DestinationSuggestionsManager,
    private val globalUiScope: CoroutineScope,
    private val backend: BackendApi,
    private val errorsDispatcher: ErrorReporter,
) : ParkingSpotSelectionKeeper {
    /**
     * Once true, isReserveEnabled returns false; only cancelReservation and suppressReservePrompt
     * set it.
     */
    private var reserveSuppressed = false
    private var dismissed = false
    private var reserveInProgress = false

    override val selectedSpotLive = MutableLiveData<String?>(null)
    override val rideStateLive = MediatorLiveData<Any?>()
    private val reserveEnabled = MediatorLiveData<Boolean>()
    override val reserveEnabledLive: MediatorLiveData<Boolean>
        get() = reserveEnabled

    init {
        rideStateLive.addSource(appRideState.state) {
            // A ride or booking that stops being reservable drops its selected spot (dismissed holds the last
            // reservability), as the tree's ride-state listener does.
            val nowReservable = isReservableRide()
            // Example: reservable before, not now, so the spot is cleared; not reservable before
            // or now, so it is left as is.
            if (!nowReservable && dismissed) selectedSpotLive.value = null
            dismissed = nowReservable
            rideStateLive.value = nowReservable
        }
        // Both sources feed the same check, so a change in either the ride state or the selected
        // spot refreshes reserve availability.
        reserveEnabled.addSource(appRideState.state) { reserveEnabled.value = isReserveEnabled() }
        reserveEnabled.addSource(selectedSpotLive) { reserveEnabled.value = isReserveEnabled() }
    }

    override fun reserveSpot(areaId: String) {
        // Takes the rental id, else the booking id, so the list holds at most one id; with
        // neither, nothing is sent.
        val rideIds = appRideState.currentState().run { rideId ?: reservation?.id }.let { listOfNotNull(it) }
        if (rideIds.isEmpty()) {
            return
        }
        globalUiScope.launch {
            // A failure leaves every field unchanged.
            when (val reservation = backend.reserveParkingSpot(areaId, rideIds)) {
                is Result2.Success<*> -> {
                    reserveInProgress = false
                    selectedSpotLive.value = areaId
                    // Reserve is disabled directly here, because a spot is now held.
                    reserveEnabled.value = false
                    // Refreshes the reserved area in a separate coroutine.
                    globalUiScope.launch { areasPuller.pull(areaId) }
                }
                is Result2.Failure -> Unit
            }
        }
    }

    override fun cancelReservation() {
        // With no selected spot, there is nothing to release, so the call returns.
        val cancelledSpotId = selectedSpotLive.value ?: return
        // Cancelling only proceeds while the current destination suggestion is a reserved parking
        // spot.
        if (destinationSuggestionsManager.getSuggestions().value?.peekContent()
                ?.getValueOrNull() is DestinationSuggestionsManager.DestinationSuggestion.ReservedParkingSpot
        ) {
            val rideIds = appRideState.currentState().run { rideId ?: reservation?.id }.let { listOfNotNull(it) }
            // The spot is cleared and suppression set before any backend call, so the UI drops the
            // spot and keeps reserve disabled even if the release later fails.
            reserveSuppressed = true
            reserveInProgress = true
            selectedSpotLive.value = null
            // Without a ride or booking id, the spot cannot be released, so the case is reported
            // as a non-fatal error and no request is sent.
            if (rideIds.isEmpty()) {
                errorsDispatcher.reportNonFatal(NonFatalError.ParkingSpotCancellationWithoutRental(cancelledSpotId))
                return
            }
            globalUiScope.launch {
                // Releases every spot tied to the ride ids rather than just the cancelled one; a
                // failure is reported with the spot, the ids and the error.
                val response = backend.releaseParkingSpots(rideIds)
                if (response is Result2.Failure) errorsDispatcher.reportNonFatal(
                    NonFatalError.ParkingSpotCancellationFailed(cancelledSpotId, rideIds, response.error)
                )
            }
        }
    }

    override fun suppressReservePrompt() {
        reserveSuppressed = true
        // Recomputed at once, so observers see reserve disabled without waiting for another source
        // change.
        reserveEnabled.value = isReserveEnabled()
    }

    /**
     * True only while the reservation feature flag is on and the user is on a ride or holds a
     * booking.
     */
    private fun isReservableRide(): Boolean =
        featuresRegistry.parkingSpotReservation().providerAsBoolean() &&
                appRideState.currentState().run { isOnRide || reservation != null }

    /**
     * Example: reservable, not suppressed and no spot gives true; selecting a spot makes it false.
     */
    private fun isReserveEnabled(): Boolean =
        isReservableRide() && !reserveSuppressed && selectedSpotLive.value == null
}
