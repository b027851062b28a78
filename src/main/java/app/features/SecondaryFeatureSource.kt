/*
 * Exposes route-derived features to the map. When the route source has a state LiveData, each
 * emitted Route.SegmentsRoute passes through width. Otherwise the result is a MutableLiveData that
 * nothing here ever sets.
 */
package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.mapbox.geojson.FeatureCollection
import map.geo.MapFeatureSource
import app.route.Route
import app.route.RouteStateSource

class SecondaryFeatureSource(routeIndexLiveData: RouteStateSource<Route.SegmentsRoute>) :
    MapFeatureSource {

    /**
     * LiveData.map applies width only while the result has an active observer.
     */
    private val features: LiveData<FeatureCollection> =
        routeIndexLiveData.state?.let { it.map(::width) }
            ?: MutableLiveData<FeatureCollection>()

    override fun features(): LiveData<FeatureCollection> {
        return features
    }
}
