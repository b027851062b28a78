/*
 * Runs the whole app under Robolectric against a local stub backend and checks the zone sheet from
 * the home map. Class setup seeds one zone with a parking spot and an incentive area, then points
 * the backend endpoint property at the stub. The single test signs a rider in, starts
 * MainActivity, waits for the areas to reach the map and taps the map at their coordinates. It
 * reads results from Compose semantics text and from fragment managers, pumping the main looper
 * between steps with idleUntil. The endpoint property is set once before the class's tests run and
 * cleared after all of them.
 */
package io.bratavo.voi.zone

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.geo.ZoneType
import app.lambdas2.LayerId
import app.lambdas2.MapSourceId
import app.result.Result2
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
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.home.HOME_MAP_TAG
import io.bratavo.voi.home.HOME_ZONE_INFO_TAG
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: a tap on a zone area of the home map (one of the zone's areas the backend gives) opens
 * the zone sheet with that area's title and rules, whose photo opens the parking suggestion card; a tap where there is no area closes it; a great parking spot opens it too.
 */
@RunWith(ManifestStartRunner::class)
class ZoneInfoSheetTest {
    companion object {
        /**
         * Shared by the whole class; created in pointAtStubBackend and closed in stopStubBackend.
         */
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // Seeds two point features in zone-1: spot-1, typed parking-spot, with a 400x300 and a
            // 400x800 picture, and great-1, typed incentive. The test later expects the card to
            // open on the taller picture.
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                areas.addAreas(
                    "zone-1",
                    """{"type":"FeatureCollection","features":[{"type":"Feature","id":"spot-1","geometry":{"type":"Point","coordinates":[18.061,59.331]},
                        "properties":{"area_type":"parking-spot","zone_id":"zone-1","priority":1,
                        "pictures":[{"fullPath":"https://open.app.example/spot-1.jpg","height":300,"width":400},{"fullPath":"https://open.app.example/spot-1-tall.jpg","height":800,"width":400}]}},
                        {"type":"Feature","id":"great-1","geometry":{"type":"Point","coordinates":[18.09,59.35]},
                        "properties":{"area_type":"incentive","zone_id":"zone-1","priority":1}}]}""",
                )
            }
            // Sends the app's backend calls to the stub; this happens before any test in the class
            // runs.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            // Clearing the property keeps the stub's address from reaching other test classes in
            // the same JVM.
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Polls done about every 20 ms. Each round advances the Robolectric main looper by 20 ms of
     * fake time and sleeps 20 ms of real time so that network work against the stub can progress.
     * After 30 s of wall-clock time it returns without failing, so callers must check the outcome
     * themselves.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search in child order; returns the first MapView found, or null when the tree
     * holds none.
     */
    private fun View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    /**
     * Gathers every Text semantics value from all Compose roots under the decor view, using the
     * merged tree. The list is rebuilt on each call, so it reflects the latest composition.
     */
    private fun texts(activity: android.app.Activity): List<String> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.toList()

    /**
     * Turns the geographic point into a screen pixel through the map's current camera. It then
     * sends one ACTION_UP event at that pixel, with down and event times of 0.
     */
    private fun tap(mapView: MapView, at: Point) {
        val pixel = mapView.mapboxMap.pixelForCoordinate(at)
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
    }

    @Test
    fun aTappedParkingSpotOpensTheZoneSheet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        // The cast to Result2.Success throws if sign-in does not succeed. The rider is registered
        // on the stub first, and the call's result is passed to completeSignIn.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000191", "zone@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        // Stores both tokens so that later backend calls from the app are authenticated as this
        // rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // The permission and the onboarding flag are set before the activity is built, so they are
        // already in place when it first starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        component.userSettings.get().markScooterOnboardingShown()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Places the rider close to the seeded spot.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // An empty observer keeps the geo state LiveData active; a LiveData with no active
        // observer does not run its onActive work.
        component.geoData.get().getState().observeForever { }
        // Waits until at least one PARKING_SPOT area has come back from the stub.
        idleUntil { component.geoData.get().getAreasByType().value?.get(ZoneType.PARKING_SPOT).orEmpty().isNotEmpty() }
        // The home screen is the nav host's primary navigation fragment; the cast throws if
        // another screen is showing.
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        val mapView = checkNotNull((home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment).requireView().findMapView())
        val style = mapView.mapboxMap.style!!
        // Waits until the HYRE_CARS symbol layer has a visibility value, which is the sign that
        // the map has applied its layer setup; the !! throws if the layer is missing.
        idleUntil { style.getLayerAs<SymbolLayer>(LayerId.HYRE_CARS.layerId)!!.visibility != null }

        // The zone's shapes reach the map's parking spots source; the stand-in style links no layer to a source (the
        // style document is out), so the test hands that source's features to the parking spot layer a tap queries.
        val spots = { style.getSourceAs<GeoJsonSource>(MapSourceId.PARKING_SPOTS.sourceId)!!.featureCollection }
        idleUntil { spots() != null }
        // The target source is looked up by the zone type's layer id. The copy is made once, so
        // the tap below sees the spot features that were present at that moment.
        style.getSourceAs<GeoJsonSource>(ZoneType.PARKING_SPOT.layerId)!!.featureCollection(spots()!!)
        val spot = Point.fromLngLat(18.061, 59.331)
        tap(mapView, spot)
        // The sheet is taken as open once its parking-zone title text appears.
        idleUntil { "map_zone_title_parking_zone" in texts(activity) }
        // The message lists every text found, to help diagnose a failure.
        assertTrue(texts(activity).toString(), "map_zone_description_parking_spot" in texts(activity))

        // The spot's photo (its widest picture) opens its card (0x7f0a0080) on its full-screen (tallest) picture, with the sheet's title and description.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "https://open.app.example/spot-1.jpg" } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // singleOrNull yields null while there are zero cards or more than one, so the wait below
        // continues until exactly one card has arguments.
        val card = { host.childFragmentManager.fragments.filterIsInstance<ParkingSuggestionInfoFragment>().singleOrNull() }
        idleUntil { card()?.arguments != null }
        assertEquals("map_zone_title_parking_zone", card()?.arguments?.getString(ParkingSuggestionInfoFragment.TITLE))
        // Of the two pictures, the 800-high one is expected, not the 400x300 one whose photo was
        // tapped.
        assertEquals("https://open.app.example/spot-1-tall.jpg", card()?.arguments?.getString(ParkingSuggestionInfoFragment.PHOTO_URL))

        // This point is far from both seeded areas, so the tap hits no area and should close the
        // sheet.
        tap(mapView, Point.fromLngLat(-120.0, -40.0))
        idleUntil { home.childFragmentManager.findFragmentByTag(HOME_ZONE_INFO_TAG) == null }
        assertNull(home.childFragmentManager.findFragmentByTag(HOME_ZONE_INFO_TAG))

        // A great parking spot (the backend's area type incentive, which the map draws in its great parking source) opens the sheet as one.
        val great = { style.getSourceAs<GeoJsonSource>(MapSourceId.GREAT_PARKING_SPOTS.sourceId)!!.featureCollection }
        // Waits for at least one feature, not just a non-null collection.
        idleUntil { great()?.features().orEmpty().isNotEmpty() }
        style.getSourceAs<GeoJsonSource>(ZoneType.GREAT_PARKING_SPOT.layerId)!!.featureCollection(great()!!)
        // Taps the incentive area's coordinates.
        tap(mapView, Point.fromLngLat(18.09, 59.35))
        idleUntil { "map_zone_title_great_parking_spot" in texts(activity) }
        assertTrue(texts(activity).toString(), "map_zone_description_great_parking_spot" in texts(activity))
    }
}
