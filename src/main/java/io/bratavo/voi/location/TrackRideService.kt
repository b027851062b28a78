/*
 * Records a ride while one is in progress. After injection, the service observes the ride session
 * state for its own lifetime and starts or stops the ride tracker as the session id appears or
 * disappears. Stopping removes the foreground notification, moves the lifecycle to stopped and
 * ends the service.
 */
package io.bratavo.voi.location

import androidx.lifecycle.Lifecycle
import dagger.android.AndroidInjection
import io.bratavo.voi.ride.RideSessionKeeper
import ride.CurrentRideState as RideSessionState
import ridetracking.RideTracker
import tracking.BaseTrackingService
import javax.inject.Inject

class TrackRideService : BaseTrackingService() {

    @Inject
    lateinit var rideTracker: RideTracker

    @Inject
    lateinit var rideSessionKeeper: RideSessionKeeper

    override fun stopRideTracking() {
        stopForeground(true)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must run before the observer is registered, because rideSessionKeeper is
        // lateinit and reading it uninitialized throws.
        AndroidInjection.inject(this)

        with(rideSessionKeeper.rideState) {
            observe(this@TrackRideService, ::observeSessionState)
        }
    }

    private fun observeSessionState(rideState: RideSessionState) {
        // A null cycleId (no ride under way) stops recording.
        val cycleId = rideState.rideSession?.id
        if (cycleId != null) rideTracker.startRecording(cycleId)
        else rideTracker.stopRecording()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
