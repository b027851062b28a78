package app.geo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.bratavo.geo.FeaturesExtractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import map.geo.GeoPoint

/**
 * Checks which areas hold a point, in [scope]. Only the newest request counts: submitting one
 * cancels a check still running, so a burst of location updates yields one answer.
 */
class ThrottledPolygonChecker(
    private val scope: CoroutineScope,
    private val extractor: FeaturesExtractor,
) {
    /** The request last submitted. */
    var current: ZoneCheckRequest? = null
        private set

    private val state = MutableLiveData<ZoneCheckResponse>()
    val stateLiveData: LiveData<ZoneCheckResponse> = state

    private var job: Job? = null

    fun submit(request: ZoneCheckRequest) {
        current = request
        job?.cancel()
        job = scope.launch {
            val point = GeoPoint(request.latLng.latitude, request.latLng.longitude)
            val areas = filterContainingPoint(request.layers, extractor, point, request.filter)
            if (current === request) state.postValue(ZoneCheckResponse(request, areas))
        }
    }
}
