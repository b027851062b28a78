/*
 * Checks, against a stub backend, that a rental started while MainActivity runs gets
 * TrackRideService started and recording that rental. The companion points
 * BackendEndpoint.PROPERTY at a stub server seeded with one zone and one vehicle before the tests,
 * and clears it afterwards. The test signs a rider in through the real rider API and stores the
 * tokens. It starts a rental through the backend and has the ride session keeper fetch the current
 * ride. It then picks the service start out of Robolectric's record and runs that service by hand,
 * because Robolectric records a started service without creating it.
 */
package io.bratavo.voi.location

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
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

/**
 * From the start: a ride that starts while the app runs starts TrackRideService, which records
 * that ride's track.
 */
@RunWith(ManifestStartRunner::class)
class RideTrackingTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // Seeds the zone and the vehicle that the rental below names: "vehicle-1" belongs to
            // "zone-1".
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
            }
            // Set in @BeforeClass, so the stub URL is in place before the test builds the activity
            // and fetches the backend client.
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

    @Test
    fun aStartedRideIsTracked() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000401", "rider401@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // The rental and the ride fetch below run after these tokens are stored, so the app
        // already sees a signed-in rider when the ride appears.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        // The rental id is taken from the first element of the success value; it is compared with
        // the keeper's ride session id at the end.
        val rentalId = (runBlocking { backend.startRental("vehicle-1", null, "promise-1", start, null, false, false, false, "", "app://return") }
            as Result2.Success).value.first!!.id!!
        val keeper = component.rideSessionKeeper.get()
        // Makes the keeper learn of the new rental; the idle after it runs the main-looper work
        // that fetch queued, which is where the service start is expected.
        runBlocking { keeper.fetchCurrentRide(null, null) }
        shadowOf(Looper.getMainLooper()).idle()

        // generateSequence ends at the first null, so first throws if no recorded start targets
        // TrackRideService; any other services started before it are consumed and skipped.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component == ComponentName(app, TrackRideService::class.java) }
        Robolectric.buildService(TrackRideService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Together with the next assertion, this shows the tracker is recording the very rental
        // that was started.
        assertEquals(keeper.rideState.value?.rideSession?.id, component.rideTracker.get().recordingRideId)
        assertEquals(rentalId, keeper.rideState.value?.rideSession?.id)
    }
}
