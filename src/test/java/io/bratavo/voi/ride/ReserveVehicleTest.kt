package io.bratavo.voi.ride

import android.Manifest
import android.app.Application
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
import io.bratavo.voi.ride.rides2.CodeState
import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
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
 * J19 from the start: in the started app, the rider's rentals (the application component's ride
 * manager) precheck the vehicle the rider typed and reserve it, as the ride sheet's reserve button
 * asks; the backend then holds the vehicle for the rider.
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theTypedVehicleIsPrecheckedAndReserved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        // The rider signs in as the sign-in screens do: the verified sign-in token becomes stored tokens.
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val signInToken = server.registerRider("+46700000119", "rider@example.com")
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The rider's location, as the location client reports it.
        val location = component.locationProvider.get()
        fun here() { location.getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false) }
        // The zone the rider stands in comes from the backend while the app follows it (as the home screen does).
        component.geoData.get().getState().observeForever { }
        here()
        idleUntil { component.geoData.get().getState().value != null }
        assertEquals("zone-1", component.geoData.get().getState().value!!.zoneId)

        val rides = component.rideManager.get() as RideManagerImpl
        val code = CodeState.Code("AB12", BindingAttempt.BindingSource.Type, instantStart = false)
        rides.selectRide(code)
        here()
        val precheck = runBlocking { rides.precheck(code) }
        assertEquals("vehicle-1", (precheck as Result2.Success).value.vehicle.id)
        assertEquals(precheck.value, rides.state.value.precheckData)

        here()
        assertTrue(runBlocking { rides.unlockVehicle() } is Result2.Success)
        val rental = rides.state.value.activeRentals.single()
        assertEquals(rental.id, server.vehicle("AB12")!!.bookingId)
        assertNull(rides.state.value.precheckData)
    }
}
