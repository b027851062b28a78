/*
 * Drives the started app against a stub backend, from a tapped vehicle marker on the home map to
 * the ride modes screen. The rider is signed in through the real sign-in call and placed at the
 * vehicle's coordinates before the home map is reached. Compose UI is read through the semantics
 * trees of every RootForTest view under the window, and its buttons are pressed by invoking their
 * click actions. Each step is awaited by idleUntil, which advances the paused main looper. The
 * stub server lives for the whole class, and a system property points the app at it.
 */
package io.bratavo.voi.dorleNex

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.lambdas2.LayerId
import app.lambdas2.LayerIds
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import app.result.Result2
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.home.HOME_MAP_TAG
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.stubserver.StubBackendServer.RideMode
import io.bratavo.voi.stubserver.StubBackendServer.RideModesPage
import karta.VehicleType
import location.LocationSample
import androidx.compose.ui.semantics.Role
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: a tapped vehicle marker of the home map binds the vehicle; its card's ride modes
 * open the ride modes screen, which shows the modes the backend offers for the zone and vehicle type; its close leaves it.
 */
@RunWith(ManifestStartRunner::class)
class VehicleRideModesFragmentTest {
    companion object {
        /**
         * Shared by the class: created once before any test and closed after all of them.
         */
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1", latitude = 59.33, longitude = 18.06))
                // Ride modes are stored per zone and vehicle type; the screen is later expected to
                // show this page's display names, Eco and Sport.
                addRideModes("zone-1", "scooter", RideModesPage("Ride modes", "Central", listOf(RideMode("ECO", "Eco", "20 km/h"), RideMode("SPORT", "Sport", "25 km/h"))))
            }
            // Points the app's backend endpoint at the stub; it is cleared again after the class.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Polls for up to 30 s. Each round advances the main looper by 20 ms of looper time and sleeps
     * 20 ms of real time so work on other threads can move on. The test fails if done is still
     * false at the end.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Depth-first search of the view tree that returns the first MapView found, or null if there
     * is none.
     */
    private fun View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    /**
     * Collects the merged semantics nodes of every Compose root anywhere under the window's decor
     * view.
     */
    private fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

    /**
     * Flattens each node's Text list to plain strings; nodes without text add nothing.
     */
    private fun texts(activity: android.app.Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theCardsRideModesShowTheZonesModes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app's object graph is used directly to sign in and seed state before the activity
        // starts.
        val component = (app as BaseApplication).get() as AppComponent
        // The result of registerRider goes into the sign-in request, and the cast fails the test
        // if sign-in did not succeed.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000161", "modes@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        // Storing both tokens lets the app's later backend calls go out as this rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Marking the scooter onboarding as shown lets the home, not a guide, be the primary
        // screen at start.
        component.userSettings.get().markScooterOnboardingShown()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.locationProvider.get().getLocationLiveData().value = here
        // An empty observer makes the geo state LiveData active; the next wait needs its value to
        // become non-null.
        component.geoData.get().getState().observeForever { }
        idleUntil { component.geoData.get().getState().value != null }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // The home map sits in a child fragment found by tag, and its view is searched for the
        // MapView.
        val mapView = checkNotNull((home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment).requireView().findMapView())

        // A tap on the vehicle's marker (the map stand-in draws none from the vehicle tiles: the test puts it there).
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val style = mapView.mapboxMap.style!!
        // Waits until the HYRE_CARS layer exists with a visibility set, so the style's layers are
        // in place before the scooter source is replaced.
        idleUntil { style.getLayerAs<SymbolLayer>(LayerId.HYRE_CARS.layerId)!!.visibility != null }
        val marker = Point.fromLngLat(18.06, 59.33)
        // Puts a single point feature at the vehicle's coordinates into the scooter source, so the
        // tap below has a marker under it.
        style.getSourceAs<GeoJsonSource>(LayerIds.idOf(VehicleType.SCOOTERS))!!.featureCollection(FeatureCollection.fromFeature(Feature.fromGeometry(marker)))
        // Converts the marker's coordinate to its screen pixel, where the touch is sent.
        val pixel = mapView.mapboxMap.pixelForCoordinate(marker)
        // The tap is a lone ACTION_UP event at that pixel, with 0 as both times and as meta state.
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))

        // The card's ride modes open the screen, which shows the backend's modes.
        val rideModes = activity.getString(R.string.ride_mode)
        // Waits until a node carries the ride mode label, that is, until the vehicle's card has
        // been bound.
        idleUntil { nodes(activity).any { rideModes in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        // Clicks that node by invoking its semantics click action instead of sending touch events.
        nodes(activity).first { rideModes in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Checks navigation through the NavController's destination id first, then the screen's
        // content through the stub's mode names.
        idleUntil { host.navController.currentDestination?.id == R.id.vehicleRideModesFragment }
        idleUntil { texts(activity).containsAll(listOf("Eco", "Sport")) }

        // The top bar's close icon (the first button) dismisses the screen.
        nodes(activity).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.config[SemanticsActions.OnClick].action!!.invoke()
        // Leaving the ride modes destination counts as dismissal, whatever destination follows.
        idleUntil { host.navController.currentDestination?.id != R.id.vehicleRideModesFragment }
    }
}
