/*
 * Bound to lifecycle start and stop: each transition dispatches a lifecycle event, and starting
 * also begins provider tracking, attaches the location observer and launches a periodic logging
 * coroutine. Stopping undoes those three steps, with the same invoker name and observer instance.
 */
package io.bratavo.voi.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationProvider
import location.LocationUpdate
import tracking.AnalyticsEventDispatcher
import tracking.LifecycleAnalyticsEvent
import tracking.LocationAnalyticsEvent
import tracking.PeriodicLocationLogger

/**
 * Logs app state changes and frequent location updates.
 * Dispatches app state: foreground, background
 * Periodically fetches user location (every second) when the app is in foreground,
 * and dispatches its information.
 */
class AppStateLogger(
        private val eventTracker: AnalyticsEventDispatcher,
        private val locationProvider: LocationProvider,
        private val coroutineScope: CoroutineScope) : LifecycleObserver {

    /**
     * Held in a field so the same instance can be detached in stopLogging; a new lambda would not
     * match and would stay registered.
     */
    private val stateObserver: Observer<LocationUpdate> = Observer { location ->
        eventTracker.dispatch(LocationAnalyticsEvent(location))
    }
    private var loggingJob: Job? = null;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        eventTracker.dispatch(LifecycleAnalyticsEvent(Lifecycle.Event.ON_STOP))
        stopLogging()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        eventTracker.dispatch(LifecycleAnalyticsEvent(Lifecycle.Event.ON_START))
        // Cancels any job left by an earlier start with no stop, so only one periodic logger runs.
        loggingJob?.cancel(null)
        locationProvider.startTracking(INVOKER_NAME, ONE_SECOND_IN_MS)
        locationProvider.locationUpdates().observeForever(stateObserver)
        loggingJob = coroutineScope.launch(block = PeriodicLocationLogger(this))
    }

    /**
     * Public, and works with no job running because of the null check.
     */
    fun stopLogging() {
        loggingJob?.cancel()
        locationProvider.stopTracking(INVOKER_NAME)
        locationProvider.locationUpdates().removeObserver(stateObserver)
    }

    companion object {
        /**
         * Must be the same string in startTracking and stopTracking for the provider to match the
         * two calls.
         */
        private const val INVOKER_NAME = "AppStateLogger"
        private const val ONE_SECOND_IN_MS = 1000L
    }
}
