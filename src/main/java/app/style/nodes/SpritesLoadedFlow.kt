/*
 * Filters upstream style-data load events to those of type SPRITE, forwarding each match unchanged
 * and discarding every other type.
 */
package app.style.nodes

import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.StyleDataLoadedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpritesLoadedFlow(
    private val upstream: Flow<StyleDataLoaded>
) : Flow<StyleDataLoaded> {

    /**
     * Every call re-collects the upstream through a new filtering collector, and downstream
     * emission suspends the upstream while it runs.
     */
    override suspend fun collect(collector: FlowCollector<StyleDataLoaded>) {
        upstream.collect(
            Collector(
                collector = collector
            )
        )
    }

    private class Collector(
        private val collector: FlowCollector<StyleDataLoaded>
    ) : FlowCollector<StyleDataLoaded> {

        override suspend fun emit(value: StyleDataLoaded) {
            if (value.type == StyleDataLoadedType.SPRITE) {
                collector.emit(value)
            }
        }
    }
}
