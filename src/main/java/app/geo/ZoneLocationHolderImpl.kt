package app.geo

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationSample
import regions.RegionStore

/**
 * Looks the zone up at the backend for each location set. A newer location cancels a lookup
 * still running; a location with no zone leaves the last zone in place. Each zone found keeps its
 * region in [regionPrefs] (RegionStore), which the geo-notification check reads.
 */
class ZoneLocationHolderImpl(
    private val backend: BackendApi,
    private val scope: CoroutineScope,
    private val regionPrefs: SharedPreferences,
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
                if (found != null) {
                    RegionStore.save(regionPrefs, found)
                    zone.postValue(found to value)
                }
            }
        }
}
