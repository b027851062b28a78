/*
 * Keeps a follow flag that starts true and reports the user's location to analytics through a
 * throttled signal. followEnabled holds the flag and is switched back on by every ride state
 * emission. followState mirrors it as false-when-null and, on each flag or location update,
 * submits the throttled signal. The signal logs a cached location only when the ride is idle, not
 * a group ride and not offboarding.
 */
package app.location.follow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import app.analytics3.MapScreenHandlers
import app.flow3.ThrottledSuspending
import app.flow3.CombinedLiveData
import app.rides.ui.RidePhase
import analytics.EventTracker
import analytics.UserLocationEvent
import kotlinx.coroutines.CoroutineScope
import location.LocationProvider
import scopes.throttledSuspending
import ride.ResolverUiHost

class FollowUserLocationKeeperImpl(
    locationProvider: LocationProvider,
    private val actions: MapScreenHandlers,
    private val appRideState: ResolverUiHost,
    private val eventTracker: EventTracker,
    globalScope: CoroutineScope,
) : FollowUserLocationKeeper
{
    // Submitting when the flag gains its first observer logs a location right away, not only after
    // a later update.
    private val followEnabled: MediatorLiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        override fun onActive() {
            super.onActive()
            throttleSignal.submit(Unit)
        }
    }.apply {
        value = true
        // Any ride state emission turns following back on, including the value delivered when this
        // mediator becomes active.
        addSource(appRideState.state) { startFollowing() }
    }

    // Reports the user's location only while no ride is going on
    private val throttleSignal: ThrottledSuspending<Unit> = globalScope.throttledSuspending { _, _ ->
        val appRide = appRideState.currentState()
        if (appRide.phase != RidePhase.IDLE || appRide.isGroup || appRide.isOffboarding)
            return@throttledSuspending

        val location = locationProvider.getLocation(isRequired = false, useCachedLocation = true)
        eventTracker.track(UserLocationEvent(location))
    }

    override val followState: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // The combined source re-emits on either a flag or a location change, so moving while
        // following also triggers a throttled report.
        addSource(CombinedLiveData(followEnabled, locationProvider.getLocationLiveData(), false).switchMap {
            throttleSignal.submit(Unit)
            followEnabled
        }) { value = it ?: false }
    }

    override fun toggleFollow() {
        // A null flag returns early, so toggling never turns an unset value into true.
        followEnabled.value = !(followEnabled.value ?: return)
    }

    override fun stopFollowing() {
        // The check skips setting an equal value, because LiveData notifies observers on every
        // set.
        if (followEnabled.value == true) followEnabled.value = false
    }

    override fun startFollowing() {
        if (followEnabled.value == false) followEnabled.value = true
    }
}
