/*
 * Runs the full app against a StubBackendServer holding one zone with two scooters and one e-bike,
 * and checks the home map end to end. It covers the vehicles reaching the map's GeoJSON sources,
 * the camera following a simulated GPS fix, the filter sheet, and marker taps going through the
 * scan resolver into the ride flow. Each test signs a rider in through the app's own Retrofit
 * backend and stores the tokens before the activity starts. Taps on Compose content go through
 * semantics actions, and every wait polls the main looper with idleUntil. The server is shared by
 * the class, and each test registers its own phone number.
 */
package io.bratavo.voi.home

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.lambdas2.LayerId
import app.lambdas2.LayerIds
import app.lambdas2.SourceId
import app.result.Result2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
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
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.VehicleScanResolverViewModel
import androidx.fragment.app.findFragment
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import io.bratavo.voi.stubserver.StubBackendServer
import karta.VehicleType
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
 * From the start: the home screen hosts the map (VoiMapComposeFragment); the zone's vehicles
 * that the app's vehicles keeper fetched reach the map's scooters and e-bikes sources through the map's view model
 * and its own effects.
 */
@RunWith(ManifestStartRunner::class)
class HomeMapTest {
    /**
     * One server for the whole class, seeded once before any test.
     */
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                // vehicle-1 sits at 59.33, 18.06, the same point as the rider's fix and the point
                // the tap test taps to bind it.
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1", latitude = 59.33, longitude = 18.06))
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1"))
                // Category ebike puts vehicle-3 in the e-bikes source, apart from the two
                // scooters.
                addVehicle(StubBackendServer.Vehicle("vehicle-3", "EF56", "zone-1", latitude = 59.40, longitude = 18.20, category = "ebike"))
            }
            // Set before any activity is built, so the app's backend calls go to the stub.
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
     * Each round advances the looper 20 ms and then sleeps 20 ms of real time; it stops after 30
     * seconds without failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search for the first MapView under this view, or null.
     */
    private fun View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    @Test
    fun theZoneVehiclesReachTheHomeMap() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app's dependency graph, from which the test takes the real backend, authentication
        // store, location provider and zone state.
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // registerRider returns the sign-in token that completeSignIn exchanges for the
        // authentication and access tokens.
        val signInToken = server.registerRider("+46700000151", "map@example.com")
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null) as Result2.Success<ApiAccessAndAuthTokens>
        // Stored before the activity is built, so the home starts signed in.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // Granted before setup, so location is allowed from the home's first start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Puts a fix at the zone's centre straight into the provider's LiveData.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // An always-on observer keeps the zone state active while the test runs.
        component.geoData.get().getState().observeForever { }

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        val map = home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment
        val mapView = checkNotNull(map.requireView().findMapView())
        // Read fresh on each call; a missing style, source or collection yields null rather than
        // throwing.
        val scooters = { mapView.mapboxMap.style?.getSourceAs<GeoJsonSource>(SourceId.SCOOTERS.sourceId)?.featureCollection?.features() }
        val ebikes = { mapView.mapboxMap.style?.getSourceAs<GeoJsonSource>(SourceId.EBIKES.sourceId)?.featureCollection?.features() }
        idleUntil { !scooters().isNullOrEmpty() && !ebikes().isNullOrEmpty() }
        // Both zone-1 scooters, compared as a set of feature ids.
        assertEquals(setOf("vehicle-1", "vehicle-2"), scooters()!!.map { it.id() }.toSet())
        // An e-bike goes to the map's e-bikes source, whose layers the rider's type filter shows or hides (HomeMapLayersTest).
        assertEquals(listOf("vehicle-3"), ebikes()!!.map { it.id() })

        // The device's location reaches the map's location component, and the camera centres on the rider.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.335; longitude = 18.07; time = System.currentTimeMillis() }
        // A GPS fix that differs from the earlier sample, so a camera move to it can be told apart
        // from the start position.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        // Compares exactly, which only holds once the camera centre equals the fix's own latitude.
        idleUntil { mapView.mapboxMap.cameraState.center.latitude() == 59.335 }
        assertEquals(Point.fromLngLat(18.07, 59.335), mapView.mapboxMap.cameraState.center)
        assertEquals(16.0, mapView.mapboxMap.cameraState.zoom, 0.0)

        // The filter offers the zone's types, scooters and e-bikes; its All shows both on the map.
        val filterButton = { cardNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "homeFilterButton" } }
        // The button is a Compose node found by its test tag; waiting for it covers the home's
        // first composition.
        idleUntil { filterButton() != null }
        // Invokes the click action on the semantics node directly instead of sending touch events.
        filterButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The sheet is a dialog fragment with the tag VEHICLES_FILTER, null while it is closed or
        // once it is dismissed.
        val sheet = { home.childFragmentManager.findFragmentByTag("VEHICLES_FILTER") as? VehiclesFilterDialog }
        // Searches the Compose roots in the dialog's own window, since the sheet's nodes are not
        // in the activity window. Merged semantics (true) is used so that tags on clickable rows
        // are found.
        fun sheetNode(tag: String) = sheet()?.dialog?.window?.decorView?.let { it as ViewGroup }?.descendants?.filterIsInstance<RootForTest>()
            ?.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }?.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // The scooter option appearing shows that the sheet is composed; the e-bike check then
        // confirms both zone types are offered.
        idleUntil { sheetNode("vehicleFilter_SCOOTER") != null }
        assertTrue(sheetNode("vehicleFilter_EBIKE") != null)
        sheetNode("vehicleFilterAll")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Processes the All selection on the main looper before Apply is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        sheetNode("vehicleFilterApply")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val layer = { id: LayerId -> mapView.mapboxMap.style!!.getLayerAs<SymbolLayer>(id.layerId)!!.visibility }
        // Waits for the sheet to close and the e-bikes layer to show, then checks both vehicle
        // layers.
        idleUntil { sheet() == null && layer(LayerId.EBIKES) == Visibility.VISIBLE }
        assertEquals(Visibility.VISIBLE, layer(LayerId.EBIKES))
        assertEquals(Visibility.VISIBLE, layer(LayerId.SCOOTERS))
        activity.finish()
    }

    /** The started app with a signed-in rider at the zone's centre, its zone known: the home's map view. */
    private fun signedInHomeMap(phone: String): Pair<AppComponent, MapView> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "$phone@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Marked before the activity starts, so the scooter onboarding is already counted as shown
        // when the home opens.
        component.userSettings.get().markScooterOnboardingShown()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.geoData.get().getState().observeForever { }
        // Returns only once the area state holds a value.
        idleUntil { component.geoData.get().getState().value != null }
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        return component to checkNotNull((home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment).requireView().findMapView())
    }

    /**
     * Taps the map's scooter marker drawn at [marker] (the stand-in renders none from the vehicle tiles: the test puts it
     * there), the rider's location fresh.
     */
    private fun tapScooterMarker(component: AppComponent, mapView: MapView, marker: Point) {
        // Puts a fresh fix with the current timestamp into the provider before each tap.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val style = mapView.mapboxMap.style!!
        // A set HYRE_CARS visibility shows that the map's style effects have run, so the source
        // written next is not replaced by a later setup.
        idleUntil { style.getLayerAs<SymbolLayer>(LayerId.HYRE_CARS.layerId)!!.visibility != null }
        // Replaces the scooters source with a single feature at marker, so the only scooter drawn
        // is the tapped point.
        style.getSourceAs<GeoJsonSource>(LayerIds.idOf(VehicleType.SCOOTERS))!!.featureCollection(com.mapbox.geojson.FeatureCollection.fromFeature(Feature.fromGeometry(marker)))
        // Converts the point to the screen pixel where the map draws it under the current camera.
        val pixel = mapView.mapboxMap.pixelForCoordinate(marker)
        // Only an ACTION_UP is sent at that pixel, with down time and event time both 0.
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
    }

    /**
     * From the start: a tap on a vehicle marker of the home map goes to the ride flow; the home's
     * scan resolver prechecks the vehicle at that point with the backend and binds it, with its price
     * promise.
     */
    @Test
    fun aTappedVehicleMarkerIsPrecheckedAndBound() {
        // A distinct phone number per test keeps the riders apart on the shared server.
        val (component, mapView) = signedInHomeMap("+46700000152")
        tapScooterMarker(component, mapView, Point.fromLngLat(18.06, 59.33))
        idleUntil { component.rideFlow.get().state.value is RideState.VehicleBound }

        val bound = (component.rideFlow.get().state.value as RideState.VehicleBound).data
        // vehicle-1 is the zone's vehicle at 59.33, 18.06, the tapped point.
        assertEquals("vehicle-1", bound.precheckData.vehicle.id)
        assertEquals(BindingAttempt.BindingSource.TapToRide, bound.bindingAttempt.source)
        // Only a non-empty token is required, since its value comes from the server.
        assertTrue(bound.precheckData.pricePromise.pricePromiseToken.isNotEmpty())

        // The home shows the bound vehicle's card with its price (its ride modes: VehicleRideModesFragmentTest).
        val activity = mapView.findFragment<VoiMapComposeFragment>().requireActivity()
        // Waits for the vehicle's short name to appear among the window's texts.
        idleUntil { "AB12" in cardTexts(activity) }
        // The assertion message lists all card texts if no text begins with the unlock-fee
        // caption.
        assertTrue(cardTexts(activity).toString(), cardTexts(activity).any { it.startsWith(activity.getString(R.string.unlock_fee_text)) })
    }

    /**
     * Merged semantics nodes of every Compose root in the activity window; dialog windows are not
     * searched.
     */
    private fun cardNodes(activity: android.app.Activity): List<SemanticsNode> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

    /**
     * All text pieces of those nodes; nodes without text add none.
     */
    private fun cardTexts(activity: android.app.Activity): List<String> =
        cardNodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * A tap where the backend finds no vehicle (its 404, which names no error code the resolver knows) shows the
     * resolver's general error and leaves the ride flow.
     */
    @Test
    fun aTapWithNoVehicleThereIsNotFound() {
        val (component, mapView) = signedInHomeMap("+46700000153")
        // The resolver view model belongs to the fragment tagged HOME_SCAN_RESOLVER_TAG among the
        // home's child fragments, reached as the map fragment's parent.
        val resolver = ViewModelProvider(mapView.findFragment<VoiMapComposeFragment>().requireParentFragment().childFragmentManager.findFragmentByTag(HOME_SCAN_RESOLVER_TAG)!!)[VehicleScanResolverViewModel::class.java]
        // A point far from the zone and from every vehicle.
        tapScooterMarker(component, mapView, Point.fromLngLat(-120.0, -40.0))
        // Waits for the resolver's first UI state.
        idleUntil { resolver.uiStateLiveData.value != null }

        assertTrue(resolver.uiStateLiveData.value is VehicleScanResolverViewModel.UiState.ShowGeneralBackendError)
        // The ride flow stays Initial, since no vehicle was bound.
        assertEquals(RideState.Initial, component.rideFlow.get().state.value)
    }
}
