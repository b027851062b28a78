/*
 * Feeds a one-point scooter FeatureCollection, held in Compose state, through ScootersSourceUpdate
 * into a MapView's style, in three steps on the same state object. A new ScootersSourceUpdate is
 * made for each call, so the outcome depends only on the state and the map, not on anything an
 * updater kept. The steps are: before any style loads, after a style loads, and after the state is
 * set to null.
 */
package io.bratavo.mapbox.map

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.lambdas2.SourceId
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vehicles the map holds reach the style's scooter source (map SDK stand-in, no renderer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleSourcesTest {
    private val mapView = MapView(ApplicationProvider.getApplicationContext())

    @Test
    fun scootersReachTheirSourceAndNullKeepsThem() {
        val scooters = FeatureCollection.fromFeatures(listOf(Feature.fromGeometry(Point.fromLngLat(18.06, 59.33))))
        val state = mutableStateOf<FeatureCollection?>(scooters)
        // Before a style has loaded there is no source to fill: nothing happens.
        ScootersSourceUpdate(state).update(mapView)

        // Once a style is loaded, the next update can find the scooter source and write the
        // collection into it.
        mapView.mapboxMap.loadStyle("mapbox://styles/test")
        ScootersSourceUpdate(state).update(mapView)
        // Both !! fail the test if the style or the scooter source is missing after the update.
        val source = mapView.mapboxMap.style!!.getSourceAs<GeoJsonSource>(SourceId.SCOOTERS.sourceId)!!
        assertEquals(scooters.toJson(), source.data)

        state.value = null
        ScootersSourceUpdate(state).update(mapView)
        // A null value leaves the earlier data in the source rather than clearing it.
        assertEquals(scooters.toJson(), source.data)
    }
}
