package app.geo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationSample

/**
 * Looks the zone up at the backend for each location set. A newer location cancels a lookup
 * still running; a location with no zone leaves the last zone in place.
 */
class ZoneLocationHolderImpl(
    private val backend: BackendApi,
    private val scope: CoroutineScope,
) : ZoneLocationHolder {
    private val zone = MutableLiveData<Pair<ZoneInfo, LocationSample>>()
    override val liveLocation: LiveData<Pair<ZoneInfo, LocationSample>> = zone

    private var lookup: Job? = null

    override var location: LocationSample? = null
        set(value) {
            field = value
            lookup?.cancel()
            if (value == null) return
            lookup = scope.launch {
                val found = when (val result = backend.getZonesForLocation(value)) {
                    is ZoneInfo -> result
                    is Result2.Success<*> -> result.value as? ZoneInfo
                    else -> null
                }
                if (found != null) zone.postValue(found to value)
            }
        }
}
