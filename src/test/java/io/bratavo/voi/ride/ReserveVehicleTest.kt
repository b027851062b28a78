package io.bratavo.voi.ride

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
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
import app.lambdas2.LayerId
import app.lambdas2.LayerIds
import app.lambdas2.MapSourceId
import app.geo.ZoneType
import app.result.Result2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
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
import karta.VehicleType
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
 * From the start: a vehicle tapped on the home map opens its card; the card's Reserve button
 * reserves it at the backend and the ride flow's bound vehicle holds the booking; the card's cancel
 * button gives the vehicle back and closes the card, and the spot reserved for the booking is released and no longer shown reserved. While the vehicle is booked, a tap on its marker keeps the booking
 * and the sheet of a tapped parking spot reserves the spot for the booking.
 */
@RunWith(ManifestStartRunner::class)
class ReserveVehicleTest {
    /** Set before the app starts, as the app makes its backend client while starting. */
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1", latitude = 59.33, longitude = 18.06))
                addParkingSpot(StubBackendServer.ParkingSpot("spot-1", "zone-1", capacity = 4))
                areas.addAreas(
                    "zone-1",
                    """{"type":"FeatureCollection","features":[{"type":"Feature","id":"spot-1","geometry":{"type":"Point","coordinates":[18.07,59.34]},
                        "properties":{"area_type":"parking-spot","zone_id":"zone-1","priority":1}}]}""",
                )
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun android.view.View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    /** Taps the card's button tagged [tag]. */
    private fun tapCardButton(activity: android.app.Activity, tag: String) {
        idleUntil { (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theTappedVehicleIsReservedFromItsCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000119", "rider@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        component.userSettings.get().markScooterOnboardingShown()
        // The local flag that lets a riding or booked rider reserve a parking spot from the zone sheet.
        component.featureOverrides.get().setBooleanOverride(true, "parking_spot_reservation")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val here = { component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false) }
        here()
        component.geoData.get().getState().observeForever { }
        idleUntil { component.geoData.get().getState().value != null }
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        val mapView = checkNotNull((home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment).requireView().findMapView())

        // The rider taps the vehicle's marker (the map stand-in draws none from the tiles: the test puts it there).
        val style = mapView.mapboxMap.style!!
        idleUntil { style.getLayerAs<SymbolLayer>(LayerId.HYRE_CARS.layerId)!!.visibility != null }
        val marker = Point.fromLngLat(18.06, 59.33)
        style.getSourceAs<GeoJsonSource>(LayerIds.idOf(VehicleType.SCOOTERS))!!.featureCollection(FeatureCollection.fromFeature(Feature.fromGeometry(marker)))
        val pixel = mapView.mapboxMap.pixelForCoordinate(marker)
        here()
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        idleUntil { component.rideFlow.get().state.value is RideState.VehicleBound }

        here()
        tapCardButton(activity, "preRideReserveButtonTestTag")
        val booking = { (component.rideFlow.get().state.value as? RideState.VehicleBound)?.data?.precheckData?.booking }
        idleUntil { booking() != null }
        assertEquals(server.vehicle("AB12")!!.bookingId, booking()!!.id)
        // A tap on the booked vehicle's marker starts no new precheck, which would bind it without its booking.
        here()
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(server.vehicle("AB12")!!.bookingId, booking()?.id)

        // The booked rider taps a parking spot (the zone's shapes reach the map's parking spots source; the test hands
        // them to the layer a tap queries, as ZoneInfoSheetTest does); its sheet's Reserve reserves it for the booking.
        val spots = { style.getSourceAs<GeoJsonSource>(MapSourceId.PARKING_SPOTS.sourceId)!!.featureCollection }
        idleUntil { spots() != null }
        style.getSourceAs<GeoJsonSource>(ZoneType.PARKING_SPOT.layerId)!!.featureCollection(spots()!!)
        // The rider zooms in to the streets (at the map's first zoom the spot lies under the vehicle's marker).
        mapView.mapboxMap.setCamera(CameraOptions.Builder().zoom(16.0).build())
        val spotPixel = mapView.mapboxMap.pixelForCoordinate(Point.fromLngLat(18.07, 59.34))
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, spotPixel.x.toFloat(), spotPixel.y.toFloat(), 0))
        val sheet = { home.childFragmentManager.findFragmentByTag(HOME_ZONE_INFO_TAG)?.view as? ViewGroup }
        val sheetNodes = { sheet()?.descendants?.filterIsInstance<RootForTest>()?.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.orEmpty().toList() }
        val shown = { sheetNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }
        idleUntil { "ride_reserve" in shown() }
        sheetNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "ride_reserve" } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { booking()!!.id in server.parkingSpot("spot-1")!!.rentalIds && "Reserved" in shown() }
        assertEquals(setOf(booking()!!.id), server.parkingSpot("spot-1")!!.rentalIds)
        assertTrue(shown().toString(), "Reserved" in shown() && "ride_reserve" !in shown())

        here()
        tapCardButton(activity, "preRideCancelReservationButtonTestTag")
        idleUntil { component.rideFlow.get().state.value == RideState.Initial }
        assertNull(server.vehicle("AB12")!!.bookingId)
        assertEquals(RideState.Initial, component.rideFlow.get().state.value)
        // The booking given back, the backend holds the spot for it no more and its sheet no longer shows it reserved.
        assertEquals(emptySet<String>(), server.parkingSpot("spot-1")!!.rentalIds)
        idleUntil { "Reserved" !in shown() }
        assertTrue(shown().toString(), "map_zone_title_parking_zone" in shown() && "Reserved" !in shown())
    }
}
