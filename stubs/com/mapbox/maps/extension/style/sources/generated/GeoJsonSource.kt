// A stand-in for the map SDK's GeoJSON source (not served): keeps the last data set on it and
// tells the map that the source's data loaded.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {
    var data: String? = null
        private set

    var featureCollection: FeatureCollection? = null
        private set

    fun featureCollection(value: FeatureCollection): GeoJsonSource = apply {
        featureCollection = value
        setData(value.toJson())
    }

    fun feature(value: Feature): GeoJsonSource = featureCollection(FeatureCollection.fromFeature(value))

    fun geometry(value: Geometry): GeoJsonSource = feature(Feature.fromGeometry(value))

    fun data(value: String): GeoJsonSource = apply {
        featureCollection = FeatureCollection.fromJson(value)
        setData(value)
    }

    private fun setData(json: String) {
        data = json
        style?.onSourceDataChanged(sourceId)
    }
}
