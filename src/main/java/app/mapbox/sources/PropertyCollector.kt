/*
 * Starts collection for one property flow of a source, choosing between two SourceState collection
 * routines by the property's isActive flag.
 */
package app.mapbox.sources

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap

internal class PropertyCollector(
    private val propertyState: PropertyFlowState,
    private val sourceState: SourceState,
    private val mapboxMap: MapboxMap
) {
    suspend fun collect() {
        MapboxLogger.logD(
            "SourceState",
            "startCollectingPropertyFlows: start collecting $propertyState"
        )

        // Both branches pass the same state, id and map, so only the chosen routine differs.
        if (propertyState.isActive) {
            sourceState.collectProperty(
                propertyState.state,
                propertyState.id,
                mapboxMap
            )
        } else {
            sourceState.collectPropertyState(
                propertyState.state,
                propertyState.id,
                mapboxMap
            )
        }
    }
}
