/*
 * On each log call, emits a debug message tagged MapStyleNode that pairs the owner with the sprite
 * event.
 */
package app.style.nodes

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.StyleDataLoaded

internal class SpritesLoadedLogger(
    private val owner: MapStyleNode,
    private val value: StyleDataLoaded
) {

    fun log() {
        MapboxLogger.logD("MapStyleNode", "$owner - styleSpritesLoaded: $value")
    }
}
