/*
 * Robolectric tests that open MainActivity from a trip app link against one StubBackendServer
 * shared by the class. The companion starts the server once and points the app's backend endpoint
 * at it through a system property. Each test signs in a new rider and seeds a two-position safety
 * event through signInWithTrip before launching the activity. It then feeds a location sample and
 * polls the main looper for up to 30 s, until the tracking view model's state or the map's
 * annotation managers appear. The tests then assert on them.
 */
package io.bratavo.voi.talvivia.ui

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import app.talvivia.viewmodel.LocationTrackingViewModel
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubBackendServer.Position
import io.bratavo.voi.stubserver.StubBackendServer.SafetyEvent
import io.bratavo.voi.talvivia.data.LocationData
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import io.bratavo.voi.appLink

/**
 * From the start: a shared-trip link (bratavo://trip/{ride}) opens the location tracking screen
 * through the app's navigation (MainActivity routes NavigateToTalviViaLocationTracking to
 * safety_center_location_tracking), which follows the ride's live position from the backend.
 */
@RunWith(ManifestStartRunner::class)
class LocationTrackingScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            // System properties are JVM-wide; setting it here puts the stub URL in place before
            // any test builds the activity.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            // Clearing the property after closing keeps later test classes in the same JVM from
            // seeing this server's URL.
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    @Test
    fun tripLinkOpensTheTrackingScreenOnTheLivePosition() {
        val component = signInWithTrip("+46700000302", "rider@example.com", "ride-31", endedAt = null)

        val link = appLink("bratavo://trip/ride-31")
        // setup() takes the activity through create, start and resume with the link as its launch
        // intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Runs the main-thread work posted during launch before the location sample is given.
        shadowOf(Looper.getMainLooper()).idle()
        // Navigation waits for the rider's zone.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Null until the primary navigation fragment is a LocationTrackingFragment;
        // ViewModelProvider on that fragment returns the view model it already holds, not a new
        // one.
        fun state() = (host.childFragmentManager.primaryNavigationFragment as? LocationTrackingFragment)
            ?.let { ViewModelProvider(it)[LocationTrackingViewModel::class.java].state.value }
        // The second, later seeded position, so the loop waits until the stream has moved past the
        // first.
        val live = LocationData(59.3310, 18.0620, "2026-12-16T10:00:05Z")
        val end = System.currentTimeMillis() + 30_000
        // Each pass runs due main-thread work, then sleeps 20 ms so background network work can
        // progress; after 30 s the loop gives up and the assertions below report the failure.
        while (state()?.liveVehicleData != live && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(R.id.safety_center_location_tracking, host.navController.currentDestination?.id)
        val state = checkNotNull(state())
        assertEquals(live, state.liveVehicleData)
        // ActiveState is expected because this trip was seeded with no end time.
        assertEquals(LocationTrackingViewModel.DialogState.ActiveState, state.dialogState)
        assertEquals("ride-31", state.rideId)
    }

    @Test
    fun endedTripMapKeepsOneMarkerManagerWithOneStartAndOneEndMarker() {
        val component = signInWithTrip("+46700000303", "rider2@example.com", "ride-32", endedAt = "2026-12-16T10:00:05Z")

        val activity = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://trip/ride-32")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // Finds the first MapView in the window's view tree and reads its annotation plugin's
        // managers; empty while no map is shown yet.
        fun managers() = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<MapView>().firstOrNull()
            ?.getPlugin<AnnotationPlugin>("MAPBOX_ANNOTATION_PLUGIN_ID")?.managers.orEmpty()
        val end = System.currentTimeMillis() + 30_000
        while (managers().isEmpty() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward by 20 ms, so delayed map messages run too,
            // not just those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The map's later updates (the camera flying to the route) run too.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val managers = managers()
        // Exactly one manager after the later updates shows no second manager was added for the
        // same route.
        assertEquals(1, managers.size)
        // The annotations are the start and end markers, in that order, at the two seeded
        // positions' coordinates.
        assertEquals(listOf(59.3300 to 18.0600, 59.3310 to 18.0620), managers.single().annotations.map { it.point.latitude() to it.point.longitude() })
    }

    /** Signs a new rider in, with a shared trip [rideId] of two positions that ended at [endedAt] (null: under way). */
    private fun signInWithTrip(phone: String, email: String, rideId: String, endedAt: String?): AppComponent {
        // The application's component holds the singletons the app itself uses, so the tokens
        // stored below reach the running activity.
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // registerRider returns the sign-in token that completeSignIn exchanges for auth and
        // access tokens.
        val signInToken = server.registerRider(phone, email)
        // The cast throws if sign-in did not succeed, which fails the test at this point.
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // The event's id is the ride id, which the link opens, and its owner is the rider just
        // signed in.
        server.addSafetyEvent(
            SafetyEvent(
                rideId, server.riderIdOf(phone)!!,
                mutableListOf(Position(59.3300, 18.0600, "2026-12-16T10:00:00Z"), Position(59.3310, 18.0620, "2026-12-16T10:00:05Z")),
                endedAt = endedAt,
            )
        )
        return component
    }
}
