/*
 * Runs the app under Robolectric against two stubs, the backend and the car partner's API, and
 * checks the partner cars layer on the home map. The stubs hold one zone around the rider, one
 * price model and two cars, one of which points at an unlisted price model. The test signs a rider
 * in, grants location, starts MainActivity, feeds a location and waits for the camera to settle.
 * It then uses tapHyreCarsSwitch to turn the cars on and reads the map's GeoJSON source, taps the
 * car to check its card and link, taps empty map to close the card, and turns the cars off again.
 * Both helpers search Compose semantics nodes, either per activity window or per view.
 */
package io.bratavo.voi.hyre

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import app.lambdas2.LayerId
import app.lambdas2.SourceId
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import app.result.Result2
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import hyre.api.HyreApiRetrofitImpl
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.home.HOME_MAP_TAG
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.MapPreferencesFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubHyreServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the home map shows the partner's (Hyre) cars around the rider's zone, each with its
 * price model; a car whose price model the partner does not list is left off. A tapped car's card shows its
 * prices, and its link opens the car's page at the partner.
 */
@RunWith(ManifestStartRunner::class)
class HyreCarsMapTest {
    companion object {
        private lateinit var server: StubBackendServer
        private lateinit var hyre: StubHyreServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubs() {
            // The zone's bounds enclose the rider's position of 59.33, 18.06, which is later fed
            // to the location provider and the location manager.
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, south = 59.2, west = 17.9, north = 59.46, east = 18.22)) }
            hyre = StubHyreServer().apply {
                // Price model 7 is the only one listed. Its "499.50" amount is what the card check
                // looks for as "499".
                addPriceModel(StubHyreServer.PriceModel(7, "499.50", "89", "SEK"))
                addCar(StubHyreServer.Car("car-1", "Tesla Model 3", "EV 12345", 59.331, 18.061, 7))
                // This car points at price model 99, which is not listed, so the expected car ids
                // are only car-1.
                addCar(StubHyreServer.Car("car-2", "Nissan Leaf", "EV 67890", 59.332, 18.062, 99))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
            // Both properties are set before any activity is built, so the app's clients read the
            // stub URLs.
            System.setProperty(HyreApiRetrofitImpl.URL_PROPERTY, hyre.url)
        }

        @JvmStatic
        @AfterClass
        fun stopStubs() {
            server.close()
            hyre.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
            System.clearProperty(HyreApiRetrofitImpl.URL_PROPERTY)
        }
    }

    /**
     * Unlike the other test's helper, this one advances the paused main looper clock by 20 ms per
     * pass, which also runs delayed tasks. It returns silently on timeout, so callers that need
     * the condition assert it afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that returns the first MapView under this view, or null if there is none.
     */
    private fun View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    @Test
    fun theHomeMapShowsThePricedPartnerCarsNearTheRider() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // Registers a rider on the stub and completes sign-in. The cast throws if the result is
        // not a success, which stops the test early.
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000171", "hyre@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        // The tokens are stored before the activity is built, so the app starts signed in.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // Permission is granted before setup, so the home can use location from its first start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // An observer with no lifecycle keeps the geo data state active for the rest of the test.
        component.geoData.get().getState().observeForever { }

        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        // checkNotNull fails at once if the map fragment holds no MapView.
        val mapView = checkNotNull((home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment).requireView().findMapView())
        // The device's location: the map centres on the rider.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.33; longitude = 18.06; time = System.currentTimeMillis() })
        // A camera zoom of exactly 16.0 is taken as the sign that the map has centred on the
        // rider.
        idleUntil { mapView.mapboxMap.cameraState.zoom == 16.0 }
        // Returns null while the style or the cars source is not loaded, and an empty list when
        // the source has no features.
        val cars = { mapView.mapboxMap.style?.getSourceAs<GeoJsonSource>(SourceId.HYRE_CARS.sourceId)?.featureCollection?.features() }
        // The cars show once the rider turns them on in the map preferences.
        tapHyreCarsSwitch(home)
        idleUntil { !cars().isNullOrEmpty() }
        assertEquals(listOf("car-1"), cars()!!.map { it.id() })

        // A tap on the car opens its card with its prices; its link opens the car's page at the partner. The stand-in
        // style links no layer to a source (the style document is out), so the cars go to the layer a tap queries.
        val style = mapView.mapboxMap.style!!
        // The lookup uses the layer's id as a source id, and the !! fails if no source exists
        // under that id.
        style.getSourceAs<GeoJsonSource>(LayerId.HYRE_CARS.layerId)!!.featureCollection(FeatureCollection.fromFeatures(cars()!!))
        // These are car-1's coordinates from the stub, converted to a screen pixel for the tap.
        val pixel = mapView.mapboxMap.pixelForCoordinate(Point.fromLngLat(18.061, 59.331))
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        idleUntil { nodes(activity).any { "open_hyre" in texts(it) } }
        // All texts from every node, flattened, so the asserts can match substrings and print the
        // whole list on failure.
        val card = nodes(activity).flatMap(::texts)
        assertTrue(card.toString(), card.any { it.startsWith("EV 12345 Tesla Model 3") })
        assertTrue(card.toString(), card.any { it.startsWith("string_7f140e1f") && "499" in it })
        // Picks the node that both shows the link text and has a click action, since several nodes
        // may carry that text.
        nodes(activity).first { "open_hyre" in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent's data must carry car-1's id in its query.
        assertEquals("https://link.hyre.no/h?communityvehiclestation=car-1&u=app_deeplink", shadowOf(activity).nextStartedActivity?.dataString)

        // A tap on the empty map, 2 km from the car, closes the card (the map shows the streets around the rider).
        val empty = mapView.mapboxMap.pixelForCoordinate(Point.fromLngLat(18.1, 59.35))
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, empty.x.toFloat(), empty.y.toFloat(), 0))
        idleUntil { nodes(activity).none { "open_hyre" in texts(it) } }
        assertTrue(nodes(activity).none { "open_hyre" in texts(it) })

        // Turned off again, the cars leave the map.
        tapHyreCarsSwitch(home)
        idleUntil { cars().isNullOrEmpty() }
        assertTrue(cars().isNullOrEmpty())
        activity.finish()
    }

    /** Opens the home map's preferences and taps its Hyre cars switch (which answers taps only, no semantics), then closes them. */
    private fun tapHyreCarsSwitch(home: HomeFragment) {
        // Searches the whole activity window for the button rather than only the home's own view.
        val button = { nodes(home.requireActivity()).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "homeMapPreferencesButton" } }
        idleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val sheet = { home.childFragmentManager.findFragmentByTag("MapPreferencesDialog") as? MapPreferencesFragment }
        // Finds the row whose texts include the label, and yields null while the sheet or its view
        // is absent.
        val label = { sheet()?.view?.let(::viewNodes)?.firstOrNull { n -> "Hyre cars" in texts(n) } }
        idleUntil { label() != null && sheet()!!.requireView().width > 0 }
        val root = sheet()!!.requireView()
        val x = root.width - 45 * root.resources.displayMetrics.density
        val y = label()!!.boundsInRoot.center.y
        val time = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, it, x, y, 0)) }
        // Idles once, so the switch handles the tap before the sheet is dismissed.
        shadowOf(Looper.getMainLooper()).idle()
        sheet()!!.dismiss()
        // Waits until the sheet's tag is gone, so a later call opens and finds a new sheet.
        idleUntil { sheet() == null }
    }

    private fun viewNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { viewNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects nodes from every Compose root under the activity's decor view.
     */
    private fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

    /**
     * Returns an empty list for a node with no text.
     */
    private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
