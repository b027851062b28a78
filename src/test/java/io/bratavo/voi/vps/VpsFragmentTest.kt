package io.bratavo.voi.vps

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.ride.CurrentRideSessionFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.vps.ui.VpsFragment
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * From the start: in a zone that asks for a VPS scan before the end of a ride, End on the ride screen
 * opens the VPS scan for that ride (the parking navigator's VPS flow); the rider accepts the privacy notice
 * (stored for later scans), the scan starts, and on a device without ARCore the scan returns to the ride
 * screen, which ends the ride with the scan's role.
 */
@RunWith(ManifestStartRunner::class)
class VpsFragmentTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, parkingPhoto = "mandatory", parkingAssessment = "vps"))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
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
     * Steps the main looper by frames. The scan's endless animations ask for a frame on every frame;
     * with the choreographer paused a frame comes only when the clock reaches it, so each step ends.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = nodes(view).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    @Test
    fun endingTheRideGoesThroughTheVpsScanAndEndsItWithoutArCore() {
        ShadowChoreographer.setPaused(true)
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (context as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000211", "vps@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rentalId = (runBlocking { backend.startRental("vehicle-1", null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success).value.first!!.id!!
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        idleUntil { component.geoData.get().getState().value?.zoneId == "zone-1" }

        // The ride screen, and its End.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as HomeFragment)[HomeViewModel::class.java]
            .onReturnedFrom(R.id.vouchersBottomSheet)
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? CurrentRideSessionFragment)?.view != null }
        val ride = host.childFragmentManager.primaryNavigationFragment as CurrentRideSessionFragment
        idleUntil { ViewModelProvider(ride)[CurrentRideSessionViewModel::class.java].rideDetailsState.value?.target?.rideId == rentalId }
        fun endButton() = nodes(ride.requireView()).firstOrNull {
            it.config.getOrNull(SemanticsProperties.TestTag) == "currentRideSessionMiniRideEndRideButtonTestTag"
        }
        idleUntil { endButton() != null }
        // End asks for the rider's location, which a sample older than 5 s (wall clock) no longer gives: a fresh fix, as the device's updates bring.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        endButton()!!.config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil { host.childFragmentManager.primaryNavigationFragment is VpsFragment }
        val vps = host.childFragmentManager.primaryNavigationFragment as VpsFragment
        assertEquals(rentalId, vps.arCoreSessionHelper.sessionId)
        assertEquals("riding", server.rental(rentalId)!!.status)

        // The privacy notice comes first; its button accepts it.
        val accept = context.getString(app.dorlenex.R.string.common_continue)
        idleUntil { accept in texts(vps.requireView()) }
        assertTrue(context.getString(app.dorlenex.R.string.vps_privacy_inline_disclaimer) in texts(vps.requireView()))
        val button = nodes(vps.requireView()).first {
            accept in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()

        // The scan starts; ARCore is not on this device, so the scan returns to the ride screen, which ends the ride.
        idleUntil { server.rental(rentalId)!!.status == "ended" }
        assertTrue(component.userSettings.get().isVpsPrivacyNoticeAcknowledged())
        // The end carries the scan's role, kept for it since End opened the scan (it went with no end before).
        assertEquals("primary", server.rental(rentalId)!!.vpsRole)
    }
}
