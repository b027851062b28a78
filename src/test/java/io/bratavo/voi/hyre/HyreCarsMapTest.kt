package io.bratavo.voi.hyre

import android.Manifest
import android.app.Application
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
 * J20 from the start: the home map shows the partner's (Hyre) cars around the rider's zone, each with its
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
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, south = 59.2, west = 17.9, north = 59.46, east = 18.22)) }
            hyre = StubHyreServer().apply {
                addPriceModel(StubHyreServer.PriceModel(7, "499.50", "89", "SEK"))
                addCar(StubHyreServer.Car("car-1", "Tesla Model 3", "EV 12345", 59.331, 18.061, 7))
                addCar(StubHyreServer.Car("car-2", "Nissan Leaf", "EV 67890", 59.332, 18.062, 99))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun View.findMapView(): MapView? =
        this as? MapView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    @Test
    fun theHomeMapShowsThePricedPartnerCarsNearTheRider() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000171", "hyre@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.geoData.get().getState().observeForever { }

        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        val mapView = checkNotNull((home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment).requireView().findMapView())
        val cars = { mapView.mapboxMap.style?.getSourceAs<GeoJsonSource>(SourceId.HYRE_CARS.sourceId)?.featureCollection?.features() }
        idleUntil { !cars().isNullOrEmpty() }
        assertEquals(listOf("car-1"), cars()!!.map { it.id() })

        // A tap on the car opens its card with its prices; its link opens the car's page at the partner. The stand-in
        // style links no layer to a source (the style document is out), so the cars go to the layer a tap queries.
        val style = mapView.mapboxMap.style!!
        style.getSourceAs<GeoJsonSource>(LayerId.HYRE_CARS.layerId)!!.featureCollection(FeatureCollection.fromFeatures(cars()!!))
        val pixel = mapView.mapboxMap.pixelForCoordinate(Point.fromLngLat(18.061, 59.331))
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        idleUntil { nodes(activity).any { "open_hyre" in texts(it) } }
        val card = nodes(activity).flatMap(::texts)
        assertTrue(card.toString(), card.any { it.startsWith("EV 12345 Tesla Model 3") })
        assertTrue(card.toString(), card.any { it.startsWith("string_7f140e1f") && "499" in it })
        nodes(activity).first { "open_hyre" in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://link.hyre.no/h?communityvehiclestation=car-1&u=app_deeplink", shadowOf(activity).nextStartedActivity?.dataString)
    }

    private fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

    private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
