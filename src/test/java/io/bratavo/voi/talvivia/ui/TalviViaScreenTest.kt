/*
 * Two Robolectric end-to-end tests of the safety center, run against a stub backend with one zone
 * flagged for the safety center and emergency parking and two vehicles. Each test signs a new
 * rider in, starts a rental directly through the backend client, grants location permissions and
 * feeds a location sample. It then drives the Compose UI by finding clickable semantics nodes by
 * text across all windows and invoking their click actions, polling with idleUntil between steps.
 * The first test checks that the stub's rental ends. The second reads the SMS link from the
 * started SENDTO intent, opens it with newIntent and checks the tracking view model's state.
 */
package io.bratavo.voi.talvivia.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import app.talvivia.viewmodel.LocationTrackingViewModel
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.CurrentRideSessionFragment
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.stubserver.StubBackendServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * In the started app: in a zone with emergency parking, the help tab's emergency parking entry opens the
 * safety center on its emergency park dialog; during a ride the rider confirms it and the ride ends. The share
 * trip entry texts the ride's link, which opens the location tracking screen on the ride's start.
 */
@RunWith(ManifestStartRunner::class)
class TalviViaScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // Both feature flags are set on the zone the vehicles belong to, so the help tab
                // offers the safety center and emergency parking entries.
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, featureFlags = listOf("safety_centre", "emergency_parking")))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                // Only vehicle-2 is given coordinates; each test rents a different vehicle, so the
                // two rentals don't meet on the shared server.
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1", latitude = 59.33, longitude = 18.06))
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

    /**
     * Each pass moves the looper clock 200 ms and sleeps 20 ms of real time, for at most 30 s. It
     * never fails by itself: callers follow it with an assertion or a !! that fails when the wait
     * ran out.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Every node of every window (the dialog has its own). */
    private fun nodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
        .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * With merging on, a clickable parent carries its children's text, so the text and OnClick are
     * found on one node; the text must match exactly. Returns null while no such node exists.
     */
    private fun button(text: String) = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config
    }

    @Test
    fun confirmingTheEmergencyParkEndsTheRide() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = ApplicationProvider.getApplicationContext<BaseApplication>().get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // A distinct phone number per test, since both tests register riders on the same shared
        // server.
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000301", "s@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        // startRental is a suspend function, so runBlocking runs it; the cast fails the test if
        // the rental was not started.
        val rental = runBlocking { backend.startRental("vehicle-1", null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success
        // The rental id comes from the first element of the result's pair; the !!s fail the test
        // if either is missing.
        val rentalId = rental.value.first!!.id!!

        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        component.locationProvider.get().getLocationLiveData().value = start
        // The help tab shows only once the home has loaded with the location just given.
        idleUntil { button(activity.getString(R.string.help)) != null }
        button(activity.getString(R.string.help))!!.config[SemanticsActions.OnClick].action!!.invoke()
        val emergencyParking = activity.getString(2132017965)
        idleUntil { button(emergencyParking) != null }
        button(emergencyParking)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Waiting for TalviViaFragment shows the entry navigated to the safety center before its
        // park-now button is looked for.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is TalviViaFragment }
        val parkNow = activity.getString(R.string.common_park_now)
        idleUntil { button(parkNow) != null }
        button(parkNow)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The wait ends on the stub's own record of the rental, not on anything shown in the app.
        idleUntil { server.rental(rentalId)!!.status == "ended" }

        // Needed because idleUntil returns quietly when its 30 s run out.
        assertEquals("ended", server.rental(rentalId)!!.status)
    }

    @Test
    fun theSharedTripLinkFollowsTheRide() {
        // The controller is kept so the shared link can later be delivered to this same activity
        // through newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val component = ApplicationProvider.getApplicationContext<BaseApplication>().get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000302", "t@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rentalId = (runBlocking { backend.startRental("vehicle-2", null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success).value.first!!.id!!
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        component.locationProvider.get().getLocationLiveData().value = start
        // The app learns of the ride under way, whose screen opens over the home; the rider goes back to the home.
        component.rideSessionKeeper.get().refresh()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Both conditions are awaited so that popBackStack below removes the ride screen and
        // leaves the home.
        idleUntil { component.rideFlow.get().state.value is RideState.OnTheRide && host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        host.navController.popBackStack()

        idleUntil { button(activity.getString(R.string.help)) != null }
        button(activity.getString(R.string.help))!!.config[SemanticsActions.OnClick].action!!.invoke()
        val shareTrip = activity.getString(2132021400)
        idleUntil { button(shareTrip) != null }
        button(shareTrip)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below can
        // still take it.
        idleUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_SENDTO }
        // The link is taken as the last space-separated word of the SMS body; checkNotNull fails
        // if the body extra is missing.
        val link = checkNotNull(shadowOf(activity).nextStartedActivity.getStringExtra("sms_body")).substringAfterLast(' ')
        // The shared link ends in this rental's id.
        assertEquals("https://open.app.example/trip/$rentalId", link)

        // The link opens the location tracking screen, which shows where the ride started.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // Null until a LocationTrackingFragment is the primary fragment; otherwise it returns the
        // state of the view model that fragment already holds.
        fun tracking() = (host.childFragmentManager.primaryNavigationFragment as? LocationTrackingFragment)
            ?.let { ViewModelProvider(it)[LocationTrackingViewModel::class.java].state.value }
        idleUntil { tracking()?.dialogState == LocationTrackingViewModel.DialogState.ActiveState }
        assertEquals(rentalId, tracking()?.rideId)
        // The start point, compared as a latitude and longitude pair, equals the coordinates of
        // the sample the rental started with.
        assertEquals(59.33 to 18.06, tracking()?.rideStartEndDetails?.startPoint?.let { it.latitude() to it.longitude() })
    }
}
