/*
 * Contract for supplying device locations through one-shot fetches, last-known lookups, or keyed
 * continuous update requests.
 */
package location

import androidx.lifecycle.MutableLiveData

interface LocationProvider {

    /**
     * The implementation reads these as milliseconds: the cache freshness window, then the
     * optional and required fetch deadlines.
     */
    data class Configuration(
        val locationValidityPeriod: Long = 5000L,
        val optionalLocationTimeout: Long = 1500L,
        val requiredLocationTimeout: Long = 15000L,
    )


    fun removeLocationRequest(key: String)

    fun restartLocationUpdates()

    suspend fun lastKnownLocation(): LocationSample?

    suspend fun getLocation(isRequired: Boolean = false, useCachedLocation: Boolean = true): LocationSample?

    fun getLocationLiveData(): MutableLiveData<LocationSample>

    fun addLocationRequest(timeoutMillis: Long, key: String): Boolean
}
