/*
 * Publishes the current RideSnapshot both as LiveData and as a one-shot read, taking it from one
 * of two upstreams chosen by the local ride manager flag. The state stream switches its source
 * whenever the flag value changes. rideUi drops repeated snapshots from that stream, and
 * currentState reads the same upstream directly without observing it.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import ride.ResolverUiHost
import ride.RideSnapshot
import app.rides.ui.RideRepository

/**
 * Ride UI state adapter.
 *
 * With the local ride manager feature enabled the state is derived from [RideRepository],
 * otherwise from [RideController].
 */
class RideStateSource(
    private val rideFlow: RideController,
    private val rideManager: RideRepository,
    private val featuresRegistry: FeatureRegistry,
) : ResolverUiHost {

    /**
     * distinctUntilChanged keeps switchMap from dropping and resubscribing the upstream when the
     * flag re-emits a value it already had.
     */
    override val state: LiveData<RideSnapshot> =
        featuresRegistry.localRideManager.valueLive.distinctUntilChanged().switchMap {
            if (featuresRegistry.localRideManager.providerAsBoolean()) {
                rideManager.observeState().asLiveData().map { it.toActiveRideUiState() }
            } else {
                // A null controller state falls back to an empty snapshot, the same fallback
                // currentState uses.
                rideFlow.state.map { it?.toRideUiState() ?: RideSnapshot() }
            }
        }

    // Re-emits [state] only when the snapshot actually changes.
    override val rideUi: MediatorLiveData<RideSnapshot> =
        MediatorLiveData<RideSnapshot>().apply {
            // Kept in the closure, so it lasts as long as the mediator does. Because it starts at
            // null, the first snapshot always passes through.
            var previous: RideSnapshot? = null
            addSource(state) { snapshot ->
                if (snapshot != previous) {
                    previous = snapshot
                    value = snapshot
                }
            }
        }

    override fun currentState(): RideSnapshot {
        if (featuresRegistry.localRideManager.providerAsBoolean()) {
            return rideManager.observeState().value.toActiveRideUiState()
        }
        return rideFlow.state.value?.toRideUiState() ?: RideSnapshot()
    }
}
