/*
 * Supplies map features as an observable GeoJSON feature collection.
 */
package map.geo

import androidx.lifecycle.LiveData

import com.mapbox.geojson.FeatureCollection

interface MapFeatureSource {
    fun features(): LiveData<FeatureCollection>
}
