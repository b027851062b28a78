package io.bratavo.voi.parking

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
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
import app.camera.CameraViewModel
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.feedback.endride.OffboardingFragment
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.ride.CurrentRideSessionFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.stubserver.StubBackendServer
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: in a zone that asks for a parking photo before the end of a ride and reviews
 * it as it is taken, End on the ride screen opens the parking photo; the photo goes to the backend's
 * realtime check: a photo of good parking ends the ride and home opens its summary, one of bad parking is dropped and the ride
 * goes on while the camera shows its preview for another. The tests of good and bad parking take the photo with the screen's
 * shutter (the camera is the stand-in for a device without one: CameraX finds no camera here); the others hand it over as the
 * camera does (PhotoCaptureFragment.onCameraPhotoTaken).
 */
@RunWith(ManifestStartRunner::class)
class ParkingPhotoEndRideTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, parkingPhoto = "mandatory", realtimeParkingReview = true))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-3", "EF56", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-4", "GH78", "zone-1"))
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

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A ride under way, its screen's End tapped: the parking photo screen is open. */
    private fun endTapped(phone: String, vehicleId: String, realtime: Boolean = true): Pair<NavHostFragment, String> {
        // Animations off, as on a test device: the feedback screen's looping animations would keep the looper's clock running.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rentalId = (runBlocking { backend.startRental(vehicleId, null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success).value.first!!.id!!
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        idleUntil { component.geoData.get().getState().value?.zoneId == "zone-1" }

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as HomeFragment)[HomeViewModel::class.java]
            .onReturnedFrom(R.id.vouchersBottomSheet)
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null && host.childFragmentManager.primaryNavigationFragment !is HomeFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as CurrentRideSessionFragment
        val viewModel = ViewModelProvider(screen)[CurrentRideSessionViewModel::class.java]
        idleUntil { viewModel.rideDetailsState.value?.target?.rideId == rentalId }
        fun endButton() = nodes(screen.requireView()).firstOrNull {
            it.config.getOrNull(SemanticsProperties.TestTag) == "currentRideSessionMiniRideEndRideButtonTestTag"
        }
        idleUntil { endButton() != null }
        // End asks for the rider's location, which a sample older than 5 s (wall clock) no longer gives: a fresh fix, as the device's updates bring.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        endButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PhotoCaptureFragment }
        // The screen asks the backend whether the zone assesses photos while the camera opens.
        if (realtime) idleUntil { (host.childFragmentManager.primaryNavigationFragment as PhotoCaptureFragment).viewModel.state.value.isRealtimeParkingEnabled }
        return host to rentalId
    }

    private fun photo(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    @Test
    fun aPhotoOfGoodParkingEndsTheRide() {
        server.realtimeParkingDecision = "GOOD_PARKING" to emptyList()
        val (host, rentalId) = endTapped("+46700000251", "vehicle-1")
        assertEquals("riding", server.rental(rentalId)!!.status)

        // The rider takes the photo with the screen's shutter (the camera is the stand-in for a device without one).
        val screen = host.childFragmentManager.primaryNavigationFragment as PhotoCaptureFragment
        idleUntil { ViewModelProvider(screen)[CameraViewModel::class.java].state.value.isCameraReady }
        fun shutter() = nodes(screen.requireView()).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "photoCaptureShutterButtonTestTag" }
        idleUntil { shutter() != null }
        shutter()!!.config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil { server.rental(rentalId)!!.status == "ended" }
        assertEquals("GOOD_PARKING", server.rental(rentalId)!!.parkingDecision)
        assertNotNull(server.rental(rentalId)!!.parkingPhotoUrl)
        // The photo and ride screens leave; home opens the ended ride's summary.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OffboardingFragment }
    }

    /**
     * Back from the photo, the ride screen asks for the ride again as the end goes out: that answer, slower than the end's
     * and in before the app takes the end's (a busy main thread), no longer brings the ended ride back over its summary.
     */
    @Test
    fun aRideAnswerSlowerThanTheEndLeavesTheRideEnded() {
        server.realtimeParkingDecision = "GOOD_PARKING" to emptyList()
        val (host, rentalId) = endTapped("+46700000254", "vehicle-4")
        server.currentRideLatencyMillis = 1_000
        try {
            (host.childFragmentManager.primaryNavigationFragment as PhotoCaptureFragment).onCameraPhotoTaken(photo())
            idleUntil { server.rental(rentalId)!!.status == "ended" }
            // The looper waits: the ride's answer comes in behind the end's.
            Thread.sleep(2_000)
            idleUntil { host.childFragmentManager.primaryNavigationFragment is OffboardingFragment }
        } finally {
            server.currentRideLatencyMillis = 0
        }
    }

    /**
     * A photo the realtime check rejects is dropped and the ride goes on: the camera shows its preview again and the shutter
     * takes another photo; leaving the photo screen, the rider can end again.
     */
    @Test
    fun aPhotoOfBadParkingKeepsTheRideAndThePhotoScreen() {
        server.realtimeParkingDecision = "BAD_PARKING" to emptyList()
        val (host, rentalId) = endTapped("+46700000252", "vehicle-2")

        val screen = host.childFragmentManager.primaryNavigationFragment as PhotoCaptureFragment
        val camera = ViewModelProvider(screen)[CameraViewModel::class.java]
        idleUntil { camera.state.value.isCameraReady }
        fun shutter() = nodes(screen.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "photoCaptureShutterButtonTestTag" }
        shutter().config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil { server.rental(rentalId)!!.parkingDecision == "BAD_PARKING" && !screen.viewModel.state.value.isAssessing }
        assertEquals(null, screen.viewModel.state.value.photo)
        assertEquals("riding", server.rental(rentalId)!!.status)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PhotoCaptureFragment)
        // The rejected photo no longer covers the preview, and the shutter takes another one for the check.
        idleUntil { !camera.state.value.showPhotoCapturedView }
        shutter().config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { screen.viewModel.state.value.parkingPhotoAttempts == 2 && !camera.state.value.showPhotoCapturedView }
        assertEquals("riding", server.rental(rentalId)!!.status)

        // The rider leaves the photo screen without a photo: the ride screen's End asks for the photo again.
        screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        val ride = host.childFragmentManager.primaryNavigationFragment as CurrentRideSessionFragment
        ((app as BaseApplication).get() as AppComponent).locationProvider.get().getLocationLiveData().value =
            LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        nodes(ride.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "currentRideSessionMiniRideEndRideButtonTestTag" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PhotoCaptureFragment }
        assertEquals("riding", server.rental(rentalId)!!.status)
    }

    @Test
    fun aPhotoNoOneReviewsAsItIsTakenGoesToTheAssessmentsAddressAndEndsTheRide() {
        // The zone asks for the photo before the end but reviews it later: the photo goes to the address its assessment gives.
        val zone = StubBackendServer.Zone("zone-1", "Central", "SEK", 500, parkingPhoto = "mandatory", realtimeParkingReview = true)
        server.addZone(zone.copy(realtimeParkingReview = false))
        try {
            val (host, rentalId) = endTapped("+46700000253", "vehicle-3", realtime = false)

            (host.childFragmentManager.primaryNavigationFragment as PhotoCaptureFragment).onCameraPhotoTaken(photo())

            idleUntil { server.rental(rentalId)!!.status == "ended" }
            // The photo reached the stub (its configuration named no address before, and the photo was dropped).
            val url = server.rental(rentalId)!!.parkingPhotoUrl!!
            assertNotNull(server.parkingPhotoBytes(url.substringAfterLast('/')))
        } finally {
            server.addZone(zone)
        }
    }
}
