// A stand-in for the map SDK's style (not served). No style document is fetched or drawn: the
// style keeps the sources the code fills, by id. A style URI's own sources cannot be read here,
// so a source asked for by id is taken to be a GeoJSON source of that style.
package com.mapbox.maps

import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class Style internal constructor(val styleURI: String, private val map: MapboxMap?) {
    private val sources = LinkedHashMap<String, Source>()

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
    }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun addSource(source: Source) {
        sources[source.sourceId] = source
        source.attach(this)
    }

    fun getSource(sourceId: String): Source? =
        sources[sourceId] ?: GeoJsonSource(sourceId).also { addSource(it) }

    internal fun onSourceDataChanged(sourceId: String) {
        map?.onSourceDataLoaded(sourceId)
    }
}
