/*
 * Logs a debug message tagged MapStyleNode with the owner and the style-data event whenever log is
 * called.
 */
package app.style.nodes

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.StyleDataLoaded

internal class StyleDataLoadedLogger(
    private val owner: MapStyleNode,
    private val value: StyleDataLoaded
) {

    fun log() {
        MapboxLogger.logD("MapStyleNode", "$owner - styleDataLoaded: $value")
    }
}
