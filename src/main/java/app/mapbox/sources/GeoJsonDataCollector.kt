/*
 * Drains a source state's GeoJSON data channel and pushes each item into the map style source that
 * has the state's source id, logging each attempt and any failure.
 */
package app.mapbox.sources

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import kotlinx.coroutines.channels.consumeEach

internal class GeoJsonDataCollector(
    private val sourceState: SourceState,
    private val mapboxMap: MapboxMap
) {
    suspend fun collect() {
        // consumeEach suspends until the channel closes, and it cancels the channel when
        // collection ends or throws.
        sourceState.geojsonSourceData.consumeEach { geoJsonData ->
            MapboxLogger.logD(
                "SourceState",
                "setGeoJsonSourceData: $geoJsonData"
            )
            val result = mapboxMap.setStyleGeoJSONSourceData(
                sourceState.sourceId,
                dataId = "",
                data = geoJsonData.data,
            )
            // A failed update is only logged, and the loop goes on to the next item.
            result.onError { error ->
                MapboxLogger.logE(
                    "SourceState",
                    "Failed to set source data: ${result.error}"
                )
            }
        }
    }
}
