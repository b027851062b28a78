/*
 * Location access state that asks its repository to refresh each time it gains an active observer.
 */
package location

import androidx.lifecycle.MutableLiveData

class LocationStatusLiveData(
    val source: LocationStatusRepository
) : MutableLiveData<LocationAccessSource.LocationAccessState>() {
    override fun onActive() {
        source.refresh()
    }
}
