/*
 * Builds the state for a soft mandatory parking error screen by merging the zone's parking
 * suggestion flag, the parking guide feature flag and a one-time GPS mode check into one State.
 * Each source callback copies the current State with only its own field changed, so the flags
 * update independently. One-shot Effects let the screen close itself or open the parking rules or
 * guide screens.
 */
package io.bratavo.voi.ride

import analytics.EventTracker
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import app.feature.config.FeaturesRegistry
import io.bratavo.voi.directions.DestinationSuggestionsManager
import livedata.map
import livedata.update
import positioning.GpsMode
import vps.VpsEndRideInfoKeeper

class SoftMandatoryParkingErrorViewModel(
    private val destinationSuggestionsManager: DestinationSuggestionsManager,
    private val analyticsEventDispatcher: EventTracker,
    private val vpsEndRideInfoKeeper: VpsEndRideInfoKeeper,
    private val featuresRegistry: FeaturesRegistry,
) :
    ViewModel() {
    /**
     * An initial State is set first so that the it!! in every update below has a value to copy.
     * The sources push values only while the mediator has an active observer.
     */
    val state: MediatorLiveData<State> = MediatorLiveData<State>().apply {
        setValue(State())

        val parkingSuggestionsEnabled = destinationSuggestionsManager.zoneInfo().map { it.suggestionsEnabled }
        addSource(parkingSuggestionsEnabled) { enabled ->
            update(null) { it!!.copy(isParkingSuggestionsEnabled = enabled) }
        }
        val parkingGuideEnabled = featuresRegistry.features().parkingGuideEnabled
        addSource(parkingGuideEnabled) { enabled ->
            update(null) { it!!.copy(isParkingGuideEnabled = enabled) }
        }

        // The retry button is only offered when the ride end fell back to plain GPS.
        val showVpsRetryButton = vpsEndRideInfoKeeper.gpsMode() == GpsMode.GPS_FALLBACK
        // The GPS mode is read only once, when the view model is built, so a later change of mode
        // leaves this flag as it was.
        update(null) { it!!.copy(showVpsRetryButton = showVpsRetryButton) }
    }
    private val mutableEffects = SingleLiveEvent<Effect>(null)
    val effects: SingleLiveEvent<Effect> = mutableEffects

    data class State(
        val isParkingSuggestionsEnabled: Boolean = false,
        val isParkingGuideEnabled: Boolean = false,
        val showVpsRetryButton: Boolean = false,
    )

    sealed class Effect {
        /**
         * doEndRide travels with each effect, while showVps is carried only when the screen
         * closes.
         */
        data class CloseScreen(val doEndRide: Boolean, val showVps: Boolean) : Effect()
        data class OpenParkingRulesScreen(val doEndRide: Boolean = false) : Effect()
        data class OpenParkingGuideScreen(val doEndRide: Boolean = false) : Effect()
    }
}
