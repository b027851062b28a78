/*
 * Drives the ride screen's view model against one stub backend server shared by every test in the
 * class, and checks both the view model and the server's own record of rentals and vehicles. For
 * each test, rideUnderWay builds the main activity, signs a new rider in through the backend's
 * rider API, starts a rental, and then waits until the view model has fetched that ride. After
 * each call on the view model or the app component, the test polls the main looper until the
 * expected state shows up and only then asserts. Each test uses its own phone number, so every
 * rider is new on the shared server.
 */
package io.bratavo.voi.ride

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import app.ride.notification.RideType
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The ride screen's view model, made by the started app, pauses, resumes and ends the ride under way (vehicles keeper, ride session keeper). */
@RunWith(ManifestStartRunner::class)
class CurrentRideSessionViewModelTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // The resume and pause test rents vehicle-2, whose plate is CD34, while the other
                // tests rent vehicle-1.
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1"))
            }
            // The app reads this system property to find the backend, so it has to be set before
            // any activity is built.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            // The property is cleared after the server closes, so later classes do not point at a
            // closed address.
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The loop runs queued main-looper tasks and then sleeps 20 ms, so HTTP work on other threads
     * can finish, and it stops once done() holds or after 30 s. A timeout ends silently and leaves
     * the failure to the assertion that follows.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The app is started, a rider signed in and a ride started for them; the ride screen's view model follows that ride. */
    private fun rideUnderWay(phone: String, vehicleId: String = "vehicle-1"): Triple<AppComponent, CurrentRideSessionViewModel, String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // registerRider returns the sign-in token that completes sign-in. If sign-in fails, the
        // cast throws a ClassCastException.
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // Storing both tokens lets the later backend calls run as this rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        // startRental is a suspend function, so it runs inside runBlocking.
        val rental = runBlocking { backend.startRental(vehicleId, null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success
        val viewModel = ViewModelProvider(activity)[CurrentRideSessionViewModel::class.java]
        // observeForever keeps these LiveData active, so their sources run without a lifecycle
        // owner.
        viewModel.rideDetailsState.observeForever { }
        // The screen's observing the operation state fetches the ride under way.
        viewModel.itemState.observeForever { }
        idleUntil { viewModel.rideDetailsState.value?.target != null }
        // The rental's id comes from the first element of the result. The !! operators throw if
        // the backend left it out.
        return Triple(component, viewModel, rental.value.first!!.id!!)
    }

    @Test
    fun endingTheRideEndsItAtTheBackendAndShowsItsSummary() {
        val (component, viewModel, rentalId) = rideUnderWay("+46700000301")
        assertEquals(rentalId, viewModel.rideDetailsState.value?.target?.rideId)
        val rideFlow = component.rideFlow.get()
        // Without an observer, the ride flow's state would not update for the summary check below.
        rideFlow.state.observeForever { }
        // Where the rider is: location granted and a fresh fix at hand.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)

        viewModel.endRide(openParking = false, isEndRunning = false)
        // The wait ends on any event other than Idle, and the next line checks which event it was.
        idleUntil { viewModel.sessionEvents.value != CurrentRideSessionViewModel.RideSessionEvent.Idle }

        assertEquals(CurrentRideSessionViewModel.RideSessionEvent.RideEnded, viewModel.sessionEvents.value)
        assertEquals("ended", server.rental(rentalId)!!.status)
        val summary = rideFlow.state.value as RideState.OffBoarding
        assertEquals(rentalId, summary.endRideData.rideId)
        // After the end, NO_OP shows that no ride operation is pending.
        assertEquals(CurrentRideSessionViewModel.RideDetailsItem.NO_OP, viewModel.itemState.value)
    }

    /** Resuming unlocks the vehicle of the ride under way at the backend, pausing locks it again. */
    @Test
    fun resumeUnlocksAndPauseLocksTheVehicle() {
        val (_, viewModel, _) = rideUnderWay("+46700000303", "vehicle-2")

        viewModel.onResumeRide()
        idleUntil { viewModel.itemState.value == CurrentRideSessionViewModel.RideDetailsItem.NO_OP }
        assertEquals(false, server.vehicle("CD34")!!.locked)

        viewModel.onPauseRide()
        idleUntil { viewModel.itemState.value == CurrentRideSessionViewModel.RideDetailsItem.NO_OP }
        assertEquals(true, server.vehicle("CD34")!!.locked)
        assertEquals(CurrentRideSessionViewModel.RideSessionEvent.Idle, viewModel.sessionEvents.value)
    }

    /** The ride notification's end request reaches the ride; without the rider's location the ride goes on. */
    @Test
    fun theNotificationsEndWithoutALocationLeavesTheRideGoing() {
        val (component, viewModel, rentalId) = rideUnderWay("+46700000302")

        // This sets the same ride type that the notification's end action sets. No location was
        // granted in this test, so the end should stop at NoLocation.
        component.rideTypeSource.get().setType(RideType.END_RIDE)
        idleUntil { viewModel.sessionEvents.value != CurrentRideSessionViewModel.RideSessionEvent.Idle }

        assertEquals(CurrentRideSessionViewModel.RideSessionEvent.NoLocation, viewModel.sessionEvents.value)
        assertEquals("riding", server.rental(rentalId)!!.status)
        assertEquals(CurrentRideSessionViewModel.RideDetailsItem.NO_OP, viewModel.itemState.value)
    }
}
