package io.bratavo.voi.ride

import android.app.Application
import android.os.Looper
import apicall.LoggingParams
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.ActiveRentalState

/** The ride session keeper reads the ride under way and the rentals through the backend client and the rider data mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideSessionKeeperBackendTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun theRideUnderWayAndTheRentalComeFromTheBackend() = runBlocking {
        rig.signIn(phone = "+46700000021")
        val backend: BackendApi = rig.backend
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rental = (backend.startRental("vehicle-1", null, "promise-1", location, null, false, false, false, "", "app://return")
            as Result2.Success).value.first!!
        // The backend's times travel in whole seconds.
        val startedAtSecond = rental.startedAt!! / 1000 * 1000

        val keeper = RideSessionKeeperImpl(backend, this)
        keeper.rideState.observeForever { }
        keeper.fetchCurrentRide(deviceLocation = null, maxDistance = null)
        shadowOf(Looper.getMainLooper()).idle()
        val session = keeper.rideState.value!!.rideSession!!
        assertEquals(rental.id, session.id)
        assertEquals("vehicle-1", session.vehicleId)
        assertEquals(startedAtSecond, session.startTimestamp)

        val rentals = (backend.getActiveRides(LoggingParams()) as Result2.Success<*>).value as ActiveRentalState
        assertEquals(rental.id, rentals.rentals.single().id)
        assertEquals(startedAtSecond, rentals.rentals.single().startedAt)
    }
}
