/*
 * Watches a source's stream of property flows and launches one child coroutine in the caller's
 * scope for each emitted property, so each PropertyCollector runs concurrently.
 */
package app.mapbox.sources

import com.mapbox.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PropertyFlowsCollector(
    private val sourceState: SourceState,
    private val mapboxMap: MapboxMap
) {
    suspend fun collect(scope: CoroutineScope) {
        sourceState.propertyFlows.collect { propertyState ->
            scope.launch {
                PropertyCollector(
                    propertyState,
                    sourceState,
                    mapboxMap
                ).collect()
            }
        }
    }
}
