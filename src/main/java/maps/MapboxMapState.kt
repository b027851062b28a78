package maps

import androidx.compose.runtime.Composable
import com.mapbox.maps.MapboxMap

/**
 * This class has two states: [EmptyState] and [MapContent].
 */
internal sealed class MapboxMapState {
    /**
     * Empty state, which doesn't render the map.
     */
    object EmptyState : MapboxMapState() {
        /**
         * Draws nothing, so a map in the empty state shows no content from this object.
         */
        @Composable
        fun renderMap(mapboxMap: MapboxMap) {
            // nothing
        }
    }

    /**
     * Carries no data, so every content state is this single shared instance.
     */
    object MapContent : MapboxMapState()

    private companion object
}
