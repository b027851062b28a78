/*
 * Writes one debug line tagged MapStyleNode with the owner's and the event's string forms, each
 * time log is called.
 */
package app.style.nodes

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.StyleDataLoaded

internal class SourcesLoadedLogger(
    private val owner: MapStyleNode,
    private val value: StyleDataLoaded
) {

    fun log() {
        MapboxLogger.logD("MapStyleNode", "$owner - styleSourcesLoaded: $value")
    }
}
