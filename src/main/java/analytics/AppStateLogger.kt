package analytics

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.LocationProvider

/**
 * Tracks app foreground and background transitions and location updates while the app is in the foreground.
 */
class AppStateLogger(
    val eventTracker: EventTracker,
    private val locationProvider: LocationProvider,
    private val coroutineScope: CoroutineScope,
) : LifecycleObserver {

    private val locationObserver = LocationObserver(this)
    private var job: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        // The event is tracked before location work is torn down.
        eventTracker.track(LifecycleEvent(Lifecycle.Event.ON_STOP))
        stopLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        eventTracker.track(LifecycleEvent(Lifecycle.Event.ON_START))
        // Cancels any earlier loop, so a repeated ON_START never leaves two polling jobs running.
        job?.cancel()
        // This tag must match the one removed in stopLocationUpdates.
        locationProvider.addLocationRequest(
            timeoutMillis = 1000,
            key = "AppStateLogger",
        )
        // observeForever is not tied to a lifecycle, so stopLocationUpdates must remove it
        // explicitly.
        locationProvider.getLocationLiveData().observeForever(locationObserver)
        job =
            coroutineScope.launch {
                // Runs until cancelled and sends the last known sample every 10 s, which is six
                // per minute; while no sample is known yet, there is nothing to send.
                while (true) {
                    locationProvider.lastKnownLocation()?.let { eventTracker.track(LocationEvent(it)) }
                    delay(10000L)
                }
            }
    }

    /**
     * LocationObserver also calls this once accuracy is 30 or less. That stops the periodic loop
     * as well.
     */
    fun stopLocationUpdates() {
        job?.cancel()
        locationProvider.removeLocationRequest("AppStateLogger")
        locationProvider.getLocationLiveData().removeObserver(locationObserver)
    }

    companion object
}
