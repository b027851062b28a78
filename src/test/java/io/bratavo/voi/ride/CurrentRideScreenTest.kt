package io.bratavo.voi.ride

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
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.feature.config.OverriddenValue
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import app.rides.ui.EndedRental
import io.bratavo.voi.feedback.endride.OffboardingFragment
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.stubserver.StubBackendServer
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
import java.time.Duration

/**
 * From the start: a ride under way when the app starts is fetched and opens the ride
 * screen, whose ride card (CurrentRideSession) runs its timer, pauses and resumes it, ends the ride at the backend and closes the screen;
 * home then opens the ride's summary, where the rider rates the ride and sends feedback; leaving it returns the ride
 * flow to idle (Initial).
 */
@RunWith(ManifestStartRunner::class)
class CurrentRideScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, unlockFee = 1000))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                setFeedbackReasons("end-ride-v2", listOf(StubBackendServer.FeedbackReason(1, "Vehicle", subReasons = listOf(StubBackendServer.FeedbackReason(11, "Brakes")))))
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

    @Test
    fun theRideCardEndsTheRideUnderWay() {
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000311", "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rentalId = (runBlocking { backend.startRental("vehicle-1", null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success).value.first!!.id!!
        // The ride under way rides an unlocked vehicle, before the app first asks for it.
        server.vehicle("AB12")!!.locked = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Animations off, as on a test device: the feedback screen's looping animations would keep the looper's clock running.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as CurrentRideSessionFragment
        val viewModel = ViewModelProvider(screen)[CurrentRideSessionViewModel::class.java]
        idleUntil { viewModel.rideDetailsState.value?.target?.rideId == rentalId }

        fun button(tag: String) = nodes(screen.requireView()).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        fun endButton() = button("currentRideSessionMiniRideEndRideButtonTestTag")
        // The card's vehicle comes from a fetch of its own, and the pause button shows before it lands: a pause
        // ahead of it would have its lock overwritten by the fetch's older "unlocked". The rider sees the vehicle first.
        idleUntil { viewModel.rideDetailsState.value?.vehicle?.locked == false && button("currentRideSessionPauseButtonTestTag") != null }
        // The card's ride timer runs on while the screen shows.
        fun timer() = nodes(screen.requireView()).firstNotNullOfOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.takeIf { Regex("\\d\\d:\\d\\d").matches(it) } }
        val shown = timer()
        val until = System.currentTimeMillis() + 10_000
        while (timer() == shown && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(250)
        }
        assertTrue("$shown then ${timer()}", shown != null && timer() != shown)
        button("currentRideSessionPauseButtonTestTag")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { server.vehicle("AB12")!!.locked && viewModel.itemState.value == CurrentRideSessionViewModel.RideDetailsItem.NO_OP }
        // The paused ride's card offers to resume it: the vehicle is unlocked again.
        idleUntil { button("currentRideSessionMiniRideUnlockButtonTestTag") != null }
        assertEquals(app.getString(R.string.ride_unlock), button("currentRideSessionMiniRideUnlockButtonTestTag")!!.config.getOrNull(SemanticsProperties.Text)?.joinToString())
        button("currentRideSessionMiniRideUnlockButtonTestTag")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { !server.vehicle("AB12")!!.locked && viewModel.itemState.value == CurrentRideSessionViewModel.RideDetailsItem.NO_OP }

        idleUntil { endButton() != null }
        // End asks for the rider's location, which a sample older than 5 s (wall clock) no longer gives: a fresh fix, as the device's updates bring.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        endButton()!!.config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil { server.rental(rentalId)!!.status == "ended" }
        // The ride screen leaves; home opens the ended ride's summary, which shows the backend's summary page.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OffboardingFragment }
        val summary = host.childFragmentManager.primaryNavigationFragment as OffboardingFragment
        @Suppress("DEPRECATION")
        assertEquals(rentalId, summary.requireArguments().getParcelableArrayList<EndedRental>("ended_rentals")!!.single().rentalId)
        idleUntil { nodes(summary.requireView()).any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "10.00 SEK" } }

        // The rider rates the ride bad, picks a reason and its finer reason, writes a comment and sends it.
        fun tagged(tag: String) = nodes(summary.requireView()).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        fun labelled(text: String) = nodes(summary.requireView()).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text && SemanticsActions.OnClick in it.config }
        idleUntil { summary.viewModel.state.value!!.allTags.isNotEmpty() }
        tagged("endRideFeedbackRatingBadButtonTestTag")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { labelled("Vehicle") != null }
        labelled("Vehicle")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { labelled("Brakes") != null }
        labelled("Brakes")!!.config[SemanticsActions.OnClick].action!!.invoke()
        fun commentField() = nodes(summary.requireView()).firstOrNull { SemanticsActions.SetText in it.config }
        idleUntil { commentField() != null }
        commentField()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Brakes slow"))
        shadowOf(Looper.getMainLooper()).idle()
        tagged("endRideFeedbackSubmitButtonTestTag")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { server.feedbacks().isNotEmpty() }
        val feedback = server.feedbacks().single()
        assertEquals(listOf(rentalId, "vehicle-1", "sad", listOf(1, 11), "Brakes slow"), listOf(feedback.rideId, feedback.vehicleId, feedback.mood, feedback.reasonIds, feedback.comment))

        // The sent feedback leaves the summary with the ride flow idle: the home, with group rides on (the remote flag
        // enable_group_rides), shows its group rides button again.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment && component.rideFlow.get().state.value == RideState.Initial }
        component.sessionManager.get().groupRides.value = OverriddenValue(true)
        idleUntil { nodes(activity.window.decorView).any { it.config.getOrNull(SemanticsProperties.TestTag) == "homeGroupRidesButton" } }
        // The app opened again in the same process (the activity made anew): its home opens no summary of the closed ride.
        controller.pause().stop().destroy()
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { next.childFragmentManager.primaryNavigationFragment is HomeFragment }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(next.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }
}
