/*
 * Starts the real MainActivity against a StubBackendServer and reads the Mapbox style of the home
 * map to check layer visibility. The test first sets the vehicles keeper's filter and then
 * overlays a selected vehicle marker through the map view model's mapState. The server is started
 * once for the class, and its URL goes through a system property, which must be set before the
 * activity is built and cleared afterwards. The map applies both changes to the style's layers
 * asynchronously, so the test polls with idleUntil before asserting.
 */
package io.bratavo.voi.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.lambdas2.LayerId
import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleMarker
import app.map.vehicle.VehicleType
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import map.geo.GeoPoint
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Map style from the start: the home map's vehicle layers follow the rider's type filter (as the filter sheet's view
 * model hands it to the vehicles keeper, which keeps it in its filter; the home map hands its types to the map's view
 * model) and the vehicles drawn over the map (an overlaid vehicle leaves the cluster layers and hides the
 * partner cars), through the map's own effect (VehicleLayerUpdate → updateClusterVisibility).
 */
@RunWith(ManifestStartRunner::class)
class HomeMapLayersTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            // Set before any activity is built, so the app's backend calls go to the stub's URL.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            // Cleared so later test classes do not inherit the stub's URL.
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Each round advances the main looper's clock by 20 ms, so delayed posts fire, and sleeps 20
     * ms of real time for other threads. After 30 seconds it gives up without failing, leaving the
     * next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search for the first MapView in the view tree; returns null when the tree holds
     * none.
     */
    private fun View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    @Test
    fun theTypeFilterAndOverlaidVehiclesShapeTheVehicleLayers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        val map = home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment
        // The style has to be loaded by the time the activity is set up, or the !! throws.
        val style = checkNotNull(map.requireView().findMapView()).mapboxMap.style!!
        // Looks the layer up again on each call, so the lambda always reads the style's current
        // layer object.
        val layer = { id: LayerId -> style.getLayerAs<SymbolLayer>(id.layerId)!! }
        // Waits until HYRE_CARS has any visibility set before asserting that it starts visible.
        idleUntil { layer(LayerId.HYRE_CARS).visibility != null }
        assertEquals(Visibility.VISIBLE, layer(LayerId.HYRE_CARS).visibility)

        home.vehiclesKeeper.setFilter(vehicles.VehiclesKeeper.Filter.FilterByVehicleType(setOf(vehicles.VehicleType.EBIKE)))
        map.viewModel.mapState.value = OverlayVehicleMarkers(selectedVehicle = VehicleMarker("bike-7", GeoPoint(59.33, 18.06), vehicleType = VehicleType.BIKE))
        // HYRE_CARS turning NONE signals that the overlay state reached the layers; the other
        // layers are read only after that.
        idleUntil { layer(LayerId.HYRE_CARS).visibility == Visibility.NONE }

        // The e-bike-only filter hides both the scooter layer and its cluster layer.
        assertEquals(Visibility.NONE, layer(LayerId.SCOOTERS).visibility)
        assertEquals(Visibility.NONE, layer(LayerId.SCOOTERS_CLUSTER).visibility)
        assertEquals(Visibility.VISIBLE, layer(LayerId.EBIKES).visibility)
        // The e-bikes layer's filter expression excludes bike-7, the overlaid marker's id.
        assertTrue(layer(LayerId.EBIKES).filter!!.toJson().contains("""["!=",["id"],"bike-7"]"""))
        assertEquals(Visibility.NONE, layer(LayerId.HYRE_CARS).visibility)
    }
}
