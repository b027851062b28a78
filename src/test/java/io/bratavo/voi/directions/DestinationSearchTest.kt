/*
 * Starts the real main activity against a stub backend and stub map services, already signed in
 * and with a known rider position. It then drives the Compose UI through semantics actions only:
 * clicks on tagged nodes and SetText on the search field. Because network replies and UI updates
 * arrive asynchronously, every step waits in idleUntil, which advances the paused main looper. The
 * outcome is checked in three places: the home fragment's backStack, the stub map server's request
 * log and the home map view model's routes.
 */
package io.bratavo.voi.directions

import android.Manifest
import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.descendants
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.mapbox.geojson.LineString
import io.bratavo.mapbox.MapboxEndpoint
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
import io.bratavo.voi.stubserver.StubMapboxServer
import java.lang.reflect.Proxy
import java.time.Duration
import location.LocationProviderImpl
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
 * From the start: in a zone that offers destination search, the home map's search button opens the
 * search; a typed name finds places at the map services, and a picked one closes the search and its
 * walking route from the rider reaches the home map; the search opens again on the recent searches.
 */
@RunWith(ManifestStartRunner::class)
class DestinationSearchTest {
    /**
     * The stubs are shared by the whole class, and their addresses are published as system
     * properties before the test runs.
     */
    companion object {
        private lateinit var server: StubBackendServer
        private lateinit var maps: StubMapboxServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubs() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, destinationSearch = true)) }
            maps = StubMapboxServer().apply { addPlace(StubMapboxServer.Place("Central Station", 59.34, 18.07, city = "Stockholm")) }
            // Setting these properties points the backend and the map services at the stubs'
            // addresses.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
            System.setProperty(MapboxEndpoint.PROPERTY, maps.url)
        }

        @JvmStatic
        @AfterClass
        fun stopStubs() {
            // The properties are cleared after the stubs close, so later test classes don't reach
            // the closed servers.
            server.close()
            maps.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
            System.clearProperty(MapboxEndpoint.PROPERTY)
        }
    }

    /**
     * Polls for up to 30 s. Each round advances the paused main looper by 100 ms so that posted
     * work runs, then sleeps 20 ms so that background threads can progress. On timeout it returns
     * without failing, and the assertions after it report the problem.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Finds every Compose root among the decor view's descendants and collects their semantics
     * nodes unmerged (false), so that inner nodes such as the text field are reached.
     */
    private fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }.toList()

    /**
     * Nodes whose test tag equals tag; the list is empty while that part of the UI isn't composed
     * yet.
     */
    private fun tagged(activity: android.app.Activity, tag: String) = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    @Test
    fun aPickedPlaceClosesTheSearchAndItsWalkingRouteReachesTheMap() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        // A rider registered on the stub is signed in directly through the rider API, and the
        // tokens are stored so that the activity starts signed in.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000181", "search@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        component.userSettings.get().markScooterOnboardingShown()
        // setup() drives the activity through create, start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // The position goes straight into the location LiveData; as longitude,latitude it is
        // 18.06,59.33, where the route below must start.
        component.locationProvider.get().getLocationLiveData().value = here
        // The route starts at the rider's last known fix, which only Play Services' fused provider (absent here) gives.
        LocationProviderImpl::class.java.getDeclaredField("fusedLocationClient").apply { isAccessible = true }
            .set(component.locationProvider.get(), Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getLastLocation", "getCurrentLocation" -> Tasks.forResult(Location("fused").apply { latitude = here.latitude; longitude = here.longitude })
                    "hashCode" -> 0
                    "equals" -> false
                    "toString" -> "fused"
                    else -> Tasks.forResult(null)
                }
            })
        // The home fragment is the nav host's primary navigation fragment, and its backStack's
        // last entry shows which screen is on top.
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment

        idleUntil { tagged(activity, "homeSearchButton").isNotEmpty() }
        // The click is fired through the node's OnClick semantics action, not through a touch
        // event.
        tagged(activity, "homeSearchButton").single().config[SemanticsActions.OnClick].action!!.invoke()
        // The search screen is open once some node accepts SetText, that is, once its text field
        // exists.
        idleUntil { nodes(activity).any { SemanticsActions.SetText in it.config } }
        assertEquals("Search", home.backStack?.lastOrNull().toString())
        // Typing is simulated with SetText on the first node that accepts it.
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("central"))
        idleUntil { tagged(activity, "searchSuggestion").isNotEmpty() }
        assertTrue(maps.requests.any { it.startsWith("/geocoding/v5/mapbox.places/") })

        // There is exactly one suggestion, the stub's single place, and picking it starts the
        // route request.
        tagged(activity, "searchSuggestion").single().config[SemanticsActions.OnClick].action!!.invoke()
        val map = home.childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as VoiMapComposeFragment
        // The route arrives in the home map's view model, so the test waits until its route
        // collection holds a feature.
        idleUntil { map.viewModel.routesLive.value?.features().orEmpty().isNotEmpty() }

        assertEquals("HomeScreen", home.backStack?.lastOrNull().toString())
        // The walking request lists longitude,latitude pairs: from the rider at 18.06,59.33 to the
        // place at 18.07,59.34.
        assertEquals("/directions/v5/mapbox/walking/18.06,59.33;18.07,59.34", maps.requests.last())
        val route = map.viewModel.routesLive.value!!.features()!!.single().geometry() as LineString
        // The route ends at the place's longitude, 18.07, within 1e-5.
        assertEquals(18.07, route.coordinates().last().longitude(), 1e-5)
        // The picked place is kept as the only destination suggestion, which feeds the reopened
        // search.
        assertEquals("Central Station", component.userSettings.get().getDestinationSuggestions().single().suggestion.name)

        // The search opens again on the recent searches, and a recent place picked closes it again.
        tagged(activity, "homeSearchButton").single().config[SemanticsActions.OnClick].action!!.invoke()
        // No text is typed this time, so the single suggestion that appears is the recent place.
        idleUntil { tagged(activity, "searchSuggestion").isNotEmpty() }
        assertEquals("Search", home.backStack?.lastOrNull().toString())
        tagged(activity, "searchSuggestion").single().config[SemanticsActions.OnClick].action!!.invoke()
        // Closing happens asynchronously, so the test waits until the top entry reads HomeScreen.
        idleUntil { home.backStack?.lastOrNull().toString() == "HomeScreen" }
        assertEquals("HomeScreen", home.backStack?.lastOrNull().toString())
    }
}
