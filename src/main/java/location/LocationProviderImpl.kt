/*
 * Supplies device locations from the Google fused location client and keeps the latest sample in
 * one LiveData, which both fresh fetches and the update callback write. Keyed requests set the
 * continuous update interval. Any request change, or the first stored sample, calls
 * restartLocationUpdates2 to re-register the callback with a new priority and interval. Every path
 * first requires precise-location permission from the access source. A fetch that times out
 * notifies each error reporter and returns null rather than throwing.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.result.getValueOrNull
import app.flow3.awaitTask
import app.network.callbacks.ResultCallback
import app.ui.text.Clock
import app.util4.toLocationData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import io.bratavo.common.location.LastKnownLocationProvisioningTimeout
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.math.abs

class LocationProviderImpl(
    appContext: Context,
    private val clock: Clock,
    private val locationSituationResolver: LocationAccessSource,
    private val errorReporters: List<ResultCallback>
) : LocationProvider {

    private val configuration: LocationProvider.Configuration = LocationProvider.Configuration()

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices
            .getFusedLocationProviderClient(
                appContext
            )
    private val locationLiveData: MutableLiveData<LocationSample> =
        MutableLiveData<LocationSample>()

    /**
     * Maps a request key to its interval in ms; adding the same key again overwrites its value.
     */
    private val locationRequests: MutableMap<String, Long> =
        mutableMapOf()

    private val locationCallback = LocationUpdateCallback(
        provider = this
    )

    init {
        // Runs after the fields above are set; with no requests and no sample yet, it registers
        // high-accuracy updates every 5000 ms.
        restartLocationUpdates2()
    }

    /**
     * Returns a fresh cached sample when allowed, otherwise one high-accuracy fix; returns null
     * without precise permission or when the client finds no location.
     */
    private suspend fun doGetLocation(
        useCachedLocation: Boolean
    ): LocationSample? {
        if(!isLocationAvailable()) {
            return null
        }

        var usableOldLocation: LocationSample? = getLocationLiveData().value

        if (usableOldLocation != null) {
            // A sample is stale when its time is 5000 ms or more from now in either direction: a
            // sample at 10000 is reused at clock 14999 and dropped at 15000.
            if (useCachedLocation == false ||
                abs(clock.currentTimeMillis() - usableOldLocation.time) >= configuration.locationValidityPeriod
            ) {
                usableOldLocation = null
            }

            if (usableOldLocation != null) {
                return usableOldLocation
            }
        }

        val task = fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )
        val newLocation = task.awaitTask().getValueOrNull()

        if (newLocation != null) {
            // Read before assigning, so storing the first sample re-registers updates and, when
            // there are no keyed requests, drops to the no-power priority.
            val firstUpdate = locationLiveData.value == null
            locationLiveData.value = newLocation.toLocationData()

            if (firstUpdate) {
                restartLocationUpdates2()
            }
        }
        return newLocation?.toLocationData()
    }

    override fun removeLocationRequest(key: String) {
        locationRequests.remove(key)

        restartLocationUpdates2()
    }

    override fun restartLocationUpdates() {
        restartLocationUpdates2()
    }

    @SuppressLint("MissingPermission")
    override suspend fun lastKnownLocation(): LocationSample? {
        if (!isLocationAvailable()) {
            return null
        }

        try {
            return withTimeout(
                timeMillis = configuration.optionalLocationTimeout
            ) {
                val lastLocation = fusedLocationClient.lastLocation.awaitTask().getValueOrNull()
                lastLocation?.toLocationData()
            }
        } catch (e: TimeoutCancellationException) {
            errorReporters.forEach { callback ->
                callback.onException(
                    LastKnownLocationProvisioningTimeout(configuration.optionalLocationTimeout)
                )
            }
        }

        return null
    }

    /**
     * Required calls get 15000 ms and optional ones 1500 ms, covering both the permission check
     * and any fresh fix; on timeout each reporter is notified through ProvisioningTimeoutNotifier.
     */
    override suspend fun getLocation(
        isRequired: Boolean,
        useCachedLocation: Boolean
    ): LocationSample? {

        val timeoutMillis = if (isRequired) {
            configuration.requiredLocationTimeout
        } else {
            configuration.optionalLocationTimeout
        }

        val timeoutHandler = ProvisioningTimeoutNotifier(
            isRequired = isRequired,
            timeoutMillis = timeoutMillis
        )

        try {
            return withTimeout(timeMillis = timeoutMillis) {
                doGetLocation(useCachedLocation)
            }
        } catch (e: TimeoutCancellationException) {
            errorReporters.forEach { callback ->
                timeoutHandler.invoke(callback)
            }
        }

        return null
    }

    override fun getLocationLiveData(): MutableLiveData<LocationSample> =
        locationLiveData

    /**
     * False means precise permission is missing; the key stays stored and takes effect at the next
     * successful restart.
     */
    override fun addLocationRequest(timeoutMillis: Long, key: String): Boolean {
        locationRequests[key] = timeoutMillis
        return restartLocationUpdates2()
    }

    /**
     * Refreshes before reading so the state is current; requireNotNull throws
     * IllegalArgumentException if no state is present, and coarse permission alone counts as
     * unavailable.
     */
    private fun isLocationAvailable(): Boolean {
        locationSituationResolver.refresh()
        return requireNotNull(
            locationSituationResolver
                .getAccessState()
                .value
        ).isPreciseLocationPermissionGranted
    }

    @SuppressLint("MissingPermission")
    fun restartLocationUpdates2(): Boolean {
        // Removed before the permission check, so losing permission stops updates and returns
        // false.
        fusedLocationClient.removeLocationUpdates(locationCallback)

        if (!isLocationAvailable()) {
            return false
        }

        val isFirstUpdate = locationLiveData.value == null
        // The interval is the smallest requested timeout. Requests of 1000 and 3000 give 1000, and
        // no requests give 5000.
        val locationTimeout = locationRequests.values.minOrNull() ?: configuration.locationValidityPeriod
        // Without explicit requests and with a known location, only passive updates are needed
        val priority = if (locationRequests.isEmpty() && !isFirstUpdate) {
            LocationRequest.PRIORITY_NO_POWER
        } else {
            LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // A fastest interval of 0 accepts updates as soon as they arrive; a null looper delivers
        // them on the calling thread's looper, which that thread must have.
        fusedLocationClient.requestLocationUpdates(
            LocationRequest
                .create()
                .setPriority(priority)
                .setFastestInterval(0)
                .setInterval(locationTimeout),
            locationCallback,
            null
        )
        return true
    }
}
