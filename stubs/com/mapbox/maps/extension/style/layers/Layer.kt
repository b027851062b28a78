// A stand-in for the map SDK's style layers (not served): a layer keeps the properties the code
// sets on it; getLayerAs finds one in a style by id.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style

abstract class Layer(val layerId: String)

inline fun <reified T : Layer> Style.getLayerAs(layerId: String): T? {
    val layer = getLayer(layerId)
    if (layer !is T) {
        MapboxLogger.logE("Mbgl-LayerUtils", "Given layerId = $layerId is not requested type in Layer")
        return null
    }
    return layer
}
