// A stand-in for the map SDK's style (not served). No style document is fetched or drawn: the
// style keeps the sources the code fills, by id. A style URI's own sources cannot be read here,
// so a source asked for by id is taken to be a GeoJSON source of that style, and a layer asked for
// by id a symbol layer of that style (kept bottom to top in the order they were first asked for).
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class Style internal constructor(val styleURI: String, private val map: MapboxMap?) {
    private val sources = LinkedHashMap<String, Source>()
    private val layers = ArrayList<Layer>()

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
    }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun addSource(source: Source) {
        sources[source.sourceId] = source
        source.attach(this)
    }

    fun getSource(sourceId: String): Source? =
        sources[sourceId] ?: GeoJsonSource(sourceId).also { addSource(it) }

    fun getLayer(layerId: String): Layer? =
        layers.firstOrNull { it.layerId == layerId } ?: SymbolLayer(layerId).also { layers.add(it) }

    /** Moves the layer just above [LayerPosition.above] or just below [LayerPosition.below]. */
    fun moveStyleLayer(layerId: String, layerPosition: LayerPosition?) {
        val layer = getLayer(layerId) ?: return
        layers.remove(layer)
        val above = layerPosition?.above?.let { id -> layers.indexOfFirst { it.layerId == id } } ?: -1
        val below = layerPosition?.below?.let { id -> layers.indexOfFirst { it.layerId == id } } ?: -1
        when {
            above >= 0 -> layers.add(above + 1, layer)
            below >= 0 -> layers.add(below, layer)
            else -> layers.add(layer)
        }
    }

    internal fun onSourceDataChanged(sourceId: String) {
        map?.onSourceDataLoaded(sourceId)
    }
}
